/*
 * Writes the record table to a comma-separated file in app storage and shares files through a
 * chooser. The constructor opens the output file. exportTables scans the schema, passes
 * record_table to exportTable, and then closes the writer. exportTable writes a header line and
 * one line per row through the inner CsvWriter. Because the writer is closed at the end, each
 * instance can export only once, and another export needs a new helper. shareFile is static and
 * works on any existing file.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pally.girnar.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExportHelper {

    private SQLiteDatabase database;
    /**
     * Created in the constructor; it stays null if the file cannot be opened.
     */
    private CsvWriter writer;
    private static String EXPORT_DIR = "/sdcard/Thermometer/";
    /**
     * Name of the file opened in the app's private files directory.
     */
    public static String FILE_NAME = "export.csv";
    private Context context;

    public ExportHelper(SQLiteDatabase database, String tableName, Context context) {
        this.database = database;
        this.context = context;
        try {
            File path = context.getFilesDir();
            if (!path.exists()) {
                path.mkdir();
            }

            // MODE_PRIVATE without append replaces any earlier export, so each helper starts from
            // an empty file.
            FileOutputStream outputStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            writer = new CsvWriter(new BufferedOutputStream(outputStream));


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void exportTables() {
        try {
            // sqlite_master lists every table, index and view. The loop walks it until the cursor
            // position reaches the row count.
            Cursor cursor = database.rawQuery("SELECT * FROM sqlite_master", new String[] {});
            cursor.moveToFirst();

            while (cursor.getPosition() < cursor.getCount()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // 只导出record_table
                if (name.equals("record_table")) {
                    exportTable(name);
                }

                cursor.moveToNext();
            }
            cursor.close();
            // Closing flushes the buffered stream; until then, written bytes may not have reached
            // the file.
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void exportTable(String table) throws IOException {
        String sql = "select * from " + table;
        String[] selectionArgs = new String[] {};
        // Filtering applies only when both selected dates are set. The bounds are compared as
        // strings and are inclusive. With end date D, the upper bound D + " 24:00" sorts after any
        // time on D, such as D + " 23:59".
        if (!TemperatureUtils.selectedStartDate.isEmpty() && !TemperatureUtils.selectedEndDate.isEmpty()) {
            Logger.debug("exportSimpleTable", "Utils.allStartDate=" + TemperatureUtils.allStartDate + "  Utils.allEndDate=" + TemperatureUtils.allEndDate);
            sql = sql + " where DATE >= ? and DATE <= ?";
            selectionArgs = new String[] {TemperatureUtils.selectedStartDate, TemperatureUtils.selectedEndDate + " 24:00"};
        }
        Logger.debug("exportSimpleTable", "sql=" + sql);
        Cursor cursor = database.rawQuery(sql, selectionArgs);

        int columnCount = cursor.getColumnCount();

        cursor.moveToFirst();

        boolean isFahrenheit = TemperatureUtils.isFahrenheit(context);

        // 写列头
        writer.writeBom();
        // The first title carries its own comma and each header cell gets a trailing space. The
        // header line therefore reads: date title, comma, space, temperature title, space.
        writer.writeHeaderCell(context.getString(R.string.share_date_time_title) + ",");
        writer.writeHeaderCell(context.getString(R.string.share_temperature_title));
        writer.newLine();


        // 写值
        while (cursor.getPosition() < cursor.getCount()) {
            // Skips _id, LEVEL and TIME. Every other column is written in table order.
            for (int i = 0; i < columnCount; i++) {
                String columnName = cursor.getColumnName(i);
                if (!"_id".equals(columnName) && !"LEVEL".equals(columnName)) {
                    String cellValue = cursor.getString(i);
                    // Stored values are Celsius strings. Example: "36.5" in Fahrenheit mode gives
                    // 36.5 * 1.8 + 32 = 97.7, written as "97.7°F". In Celsius mode the value
                    // becomes "36.5°C".
                    if ("TEMP_VALUE".equals(columnName)) {
                        if (isFahrenheit) {
                            Float cellValue_f = Float.valueOf(cellValue);
                            cellValue = String.format("%.1f", TemperatureUtils.celsiusToFahrenheit(cellValue_f)) + "°F";
                        } else {
                            cellValue = cellValue + "°C";
                        }
                    }
                    if (!"TIME".equals(columnName)) {
                        if ("DATE".equals(columnName)) {
                            Logger.debug("exportSimpleTable", "val=" + cellValue);
                            // This comma is the only field separator. With DATE before TEMP_VALUE,
                            // a row matches the header layout: date, comma, space, temperature,
                            // space.
                            cellValue = cellValue + ",";
                        }
                        writer.writeCell(columnName, cellValue);
                    }
                }
            }
            writer.newLine();
            cursor.moveToNext();
        }

        cursor.close();
    }


    public static void shareFile(Context context, File file) {
        // A null or missing file only shows a toast.
        if(null != file && file.exists()){
            String type = "text/comma-separated-values";
            Intent shareFileIntent = new Intent("android.intent.action.SEND");
            // sdk大于等于24时，将file转成FileProvider形式的Uri
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // From API 24, file Uris passed to other apps are rejected, so a content Uri is
                // built instead. Its authority must match a FileProvider declared in the manifest.
                Uri uri = FileProvider.getUriForFile(context,"com.pally.girnar.FileProvider",file);
                context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareFileIntent.putExtra(Intent.EXTRA_STREAM,uri);
                //Intent.FLAG_GRANT_READ_URI_PERMISSION给另外的APP相关权限
                shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }

            shareFileIntent.setType(type);
            // 使用Intent.FLAG_ACTIVITY_NEW_TASK启动分享
            shareFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags above replaced every earlier flag, including the read grant added in the
            // API 24 branch, so the grant is added again here.
            shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareFileIntent,"分享文件"));
        }else{
            Toast.makeText(context, "分享文件不存在",Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Writes each value as-is followed by a space. Separators come only from commas the caller
     * puts into values.
     */
    class CsvWriter {

        private BufferedOutputStream out;

        public CsvWriter(BufferedOutputStream out) {
            this.out = out;
        }

        public void writeBom() throws IOException {
            // Three marker bytes written once, before the header line.
            byte[] bom = new byte[] { (byte) 0xEF,(byte) 0xBB,(byte) 0xBF };
            out.write(bom);
        }

        public void writeCell(String title, String s) throws IOException {
            s = s + " ";

            out.write(s.getBytes());
        }

        public void writeHeaderCell(String s) throws IOException {
            s = s + " ";

            out.write(s.getBytes());
        }

        public void newLine() throws IOException {
            out.write("\n".getBytes());
        }

        public void close() throws IOException {
            if (out != null) {
                out.close();
            }
        }

    }
}
