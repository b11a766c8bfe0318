/*
 * Plain data holder for one stored reading, with no logic beyond its getters and setters, which
 * the generated DAO uses.
 */
package com.android.thermometer.greendao.entity;

/**
 * One row of record_table: a body reading with its date, time, Celsius value and level.
 */
public class DraftDBEntity {
    /**
     * Boxed so it can be null; the tests insert with a null id.
     */
    private Long id;
    /**
     * The tests store the full date and time here and leave time null.
     */
    private String date;
    private String time;
    /**
     * Kept as text, e.g. "36.6".
     */
    private String tempValue;
    private int level;

    public DraftDBEntity() {
    }

    public DraftDBEntity(Long id, String date, String time, String tempValue, int level) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.tempValue = tempValue;
        this.level = level;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTempValue() {
        return tempValue;
    }

    public void setTempValue(String tempValue) {
        this.tempValue = tempValue;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
