/*
 * Row model for the date list. Each entry is tagged as header or item and carries a date, a time
 * string, a value and a level.
 */
package app.util;

import java.util.Date;

public class RecordData {
    /**
     * DateHeaderDecoration compares TYPE_ITEM against view types. These are static but not final,
     * so an assignment changes them for every reader.
     */
    public static int TYPE_HEADER = 1, TYPE_ITEM = 2;
    public static int LEVEL_LOW = 1, LEVEL_MEDIUM = 2, LEVEL_HIGH = 3, LEVEL_DEFAULT = 4;
    Date  date;
    String time;
	String value;
	public int level = LEVEL_DEFAULT;
	/**
	 * Starts as 1, the same as TYPE_HEADER, until setType is called.
	 */
	int type = 1;
    public Date getDate() {
        return date;
    }
    public String getValue() {
        return value;
    }
    public int getLevel() {
        return level;
    }
    public int getType() {
        return type;
    }
    public String getTime() {
        return time;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }
 }
