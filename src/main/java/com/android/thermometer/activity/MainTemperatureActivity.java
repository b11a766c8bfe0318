/*
 * Runs a handheld thermometer over a USB serial adapter and shows the results on three swipeable
 * pages: body temperature, object temperature and records. A volume key sends a fixed command to
 * the device. A background read loop checks each reply's CRC and header, decodes it into
 * bodyTempInfo and objectTempInfo, then posts message 3 to the main-thread handler. The handler
 * updates whichever page the bodyPending or objectPending flag marks. The deviceOpened flag is
 * shared by the open logic, the read loop and onDestroy, and initData in onCreate must build the
 * pages and the driver before onResume fills the pager.
 */
package com.android.thermometer.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.thermometer.greendao.DaoManager;
import com.android.thermometer.greendao.GreeOpenHelper;
import com.android.thermometer.view.main.BaseTemperatureView;
import com.android.thermometer.view.main.BodyTemperatureView;
import com.android.thermometer.view.main.ObjectTemperatureView;
import com.android.thermometer.view.main.RecordView;
import com.android.thermometer.view.tabview.MainBottomTabView;
import com.android.thermometer.view.tabview.TabInfo;
import com.pally.girnar.R;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import app.data.Range;
import app.data.ViewPagerAdapter;
import app.util.ExportHelper;
import app.util.Logger;
import app.util.PermissionUtil;
import app.util.TemperatureUtils;

import java.io.File;
import java.util.ArrayList;

public class MainTemperatureActivity extends BaseActivity {
    private int currentPosition = 0; //0,1,2
    private Toolbar toolbar;
    private TextView titleText;
    private MainBottomTabView bottomTabView;

    private ViewPagerAdapter pagerAdapter;// 页面适配器
    private ViewPager viewPager;// 页面控件
    /**
     * The live list handed to the pager adapter; refreshPages clears it and refills it from pages
     * on every resume.
     */
    private ArrayList<BaseTemperatureView> pageList;
    /**
     * Fixed page order: index 0 body, 1 object, 2 records, matching the tab order and the titles
     * chosen in onPageSelected.
     */
    private BaseTemperatureView[] pages;


    private AlertDialog permissionDialog;
    /**
     * Set only by a successful openDevice; clearing it is the only thing that ends the ReadThread
     * loop and lets openDevice try again.
     */
    public boolean deviceOpened;
    /**
     * Serial settings passed unchanged to SetConfig in configDevice: 9600 baud, 8 data bits, 1
     * stop bit, parity and flow control 0.
     */
    public int baudRate = 9600;
    public byte stopBits = 1;
    public byte dataBits = 8;
    public byte parity = 0;
    public byte flowControl = 0;
    /**
     * Sent unchanged as eight bytes by sendHeadData for both body and object readings;
     * hexStringToBytes strips the spaces.
     */
    private String headCommand = "F0 04 00 01 00 03 F4 EA";
    /**
     * True only on the record page (position 2), where the date and export menu items are shown.
     */
    private boolean recordMode = false;
    public BodyTemperatureView bodyTempPage;
    public ObjectTemperatureView objectTempPage;
    private RecordView recordPage;
    private Menu optionsMenu;

    /**
     * Written by parseReceivedFrame on the read thread and read by the handler on the main thread;
     * a decoded reading sets upper and lower to the same value.
     */
    public Range bodyTempInfo;
    public Range objectTempInfo;

    /**
     * Set by readObjectTemp or readBodyTemp before the command goes out and cleared by handler
     * message 3 once the matching page has shown the result, so a frame only updates a page that
     * asked for it.
     */
    private boolean objectPending = false;
    private boolean bodyPending = false;
    private  ReadThread readThread;
    private BroadcastReceiver usbReceiver;
    /**
     * Static, so it counts onCreate calls across every instance of this activity in the process,
     * not just this one; it is only logged.
     */
    static int bootCount = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_temperature);

        // The order matters: the views must be found before setTabListener uses bottomTabView, and
        // initData builds the pages that onResume later puts into the pager.
        setupToolbar();
        findViews();
        setTabListener();
        initData();
        bootCount++;
        Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",bootTimes: " + bootCount);
    }

    /**
     * Builds a fresh adapter on each call, which happens on every resume through refreshPages, and
     * does nothing more when the layout has no pager.
     */
    private void initPager() {
        pagerAdapter = new ViewPagerAdapter(this);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",position: " + position);
                    // Keeps the bottom tab and currentPosition in step when the page changes by
                    // swiping.
                    selectPage(position);
                    // Any position above 1 counts as the record page, which turns recordMode on so
                    // updateMenuVisibility shows the date and export items.
                    if (position == 0) {
                        titleText.setText(R.string.main_title_human_temperature);
                        recordMode = false;
                    } else if(position == 1){
                        titleText.setText(R.string.main_title_object_temperature);
                        recordMode = false;
                    } else {
                        titleText.setText(R.string.main_title_record);
                        recordMode = true;
                    }
                    updateMenuVisibility();
                    updatePageSelection(position);
               }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The pages are set after the listener, so a first selection made while the adapter
            // fills is still reported.
            pagerAdapter.setPages(pageList);
        }
    }

    /**
     * Tells every page whether it is now on screen, passing its own index, so exactly one page
     * gets true for a position from 0 to 2.
     */
    private void updatePageSelection(int position) {
        for(int i = 0; i < pageList.size(); i++) {
            BaseTemperatureView page = pageList.get(i);
            if (i == position) {
                page.onVisibleToUser(true, i);
            } else {
                page.onVisibleToUser(false, i);
            }
        }
    }


    /**
     * Shared by the tab listener, the pager listener and onResume; the pager's page-change
     * callback calls back into here, so the pager and the tab bar match whichever one the user
     * touched.
     */
    private void selectPage(int position) {
        Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",position: " + position);
        currentPosition = position;
        // currentPosition is stored even when the views are missing, so onResume can restore it
        // later.
        if (viewPager!= null && bottomTabView != null) {
            viewPager.setCurrentItem(position);
            bottomTabView.setCurrentTab(position);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // usbReceiver is null when the device has no USB host support, because registerUsbReceiver
        // runs only on the supported branch of initData.
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
        }

        // Clearing the flag ends the ReadThread loop; the 200 ms pause before CloseDevice gives
        // the loop time to see the flag and stop calling ReadData.
        deviceOpened = false;
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ThermometerApplication.driver.CloseDevice();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar = findViewById(R.id.activity_main_toolbar);
        // The title is cleared because titleText, a separate view inside the toolbar, shows the
        // page title.
        toolbar.setTitle("");
        titleText = findViewById(R.id.activity_main_toolbar_title);
        setSupportActionBar(toolbar);
    }

    private void findViews() {
        bottomTabView = findViewById(R.id.bottom_tabview);
        viewPager =  findViewById(R.id.id_viewpager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are inflated into the toolbar's own menu; they start hidden until
        // onPrepareOptionsMenu and updateMenuVisibility show them on the record page.
        getMenuInflater().inflate(R.menu.main_menu, toolbar.getMenu());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opens the date picker with the full range preset as "start end"; request code 18 is
            // what onActivityResult checks to read the chosen range back.
            case R.id.action_menu_date:
                Intent intent = new Intent(MainTemperatureActivity.this, SelectDateActivity.class);
                intent.putExtra("key_init_date", TemperatureUtils.allStartDate + " " + TemperatureUtils.allEndDate);
                startActivityForResult(intent, 18);
                break;
            case R.id.action_menu_export:
                // Export may first request storage permission; if granted, the flow returns to
                // exportData through handler message 4.
                Logger.debug("toolbar", "s");
                exportData();
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so page changes can later show or hide its items without waiting for
        // another prepare call.
        optionsMenu = menu;
        updateMenuVisibility();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("MainTemperatureActivity", "onRestart isOpen=" + deviceOpened + "   MyApp.driveris.Connected="
                + ThermometerApplication.driver.isConnected());
        // With the adapter still attached, the screen is flipped to reverse portrait, as on attach
        // and on a good config. Otherwise the flag is cleared so the next ensureDeviceOpen or
        // openDevice call runs the full open sequence again.
        if (ThermometerApplication.driver.isConnected())
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
        else
        {
            deviceOpened = false;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume rebuilds the page list, adapter and tabs, then reselects currentPosition so
        // the user returns to the same page.
        refreshPages();
        setupTabs();
        selectPage(currentPosition);
        // The auto-rotate setting is only read for the log; it changes no behavior here.
        int autoRotateOn = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Logger.debug("MainTemperatureActivity", "onResume autoRotateOn=" + (autoRotateOn == 1));
        Logger.info(Logger.callerFileName(), Logger.callerMethodName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(Logger.callerFileName(), Logger.callerMethodName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(Logger.callerFileName(), Logger.callerMethodName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("MainTemperatureActivity", "onActivityResult requestCode = " + requestCode + "  resultCode = " + resultCode);
        // A cancelled pick or one with no data leaves the record filter unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
                // The returned range has each "-" changed to "." and is split on a space; only
                // exactly two parts set the selected start and end dates and refresh the record
                // list, so any other shape is ignored.
                String date = data.getExtras().getString("key_selected_date").replace("-", ".");
                Logger.debug("MainTemperatureActivity", "onActivityResult date = " + date);
                String[] splitArray = date.split(" ");
                if (splitArray.length == 2) {
                    String startDate = splitArray[0];
                    String endDate = splitArray[1];
                    TemperatureUtils.selectedStartDate = startDate;
                    TemperatureUtils.selectedEndDate = endDate;
                    recordPage.refreshRecords();
                }
                break;
        }
        Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",requestCode: " + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage permission entry is checked; once it is found the loop stops, and a
        // grant triggers export through message 4.
        for(int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessage(4);
                }
                break;
            }
        }

        // The dialog appears when the first result is a denial, or when there are no results, and
        // the system will not show its own rationale, which is the case after "don't ask again".
        boolean showRationale = shouldShowRequestPermissionRationale( Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if ((grantResults.length == 0
                || (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)) && !showRationale ) {
            // builder.show() inside createPermissionDialog already shows the dialog on first
            // creation; later denials only reshow it if it is hidden.
            if (permissionDialog == null) {
                permissionDialog = createPermissionDialog();
            } else {
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        }
    }

    private void setTabListener() {
        // A tab tap goes through selectPage, which also moves the pager and so reaches
        // onPageSelected for the title and menu updates.
        bottomTabView.setChangeListener(new MainBottomTabView.OnTabChangeListener() {


            @Override
            public void onTabSelected(int position) {
                Logger.info(Logger.callerFileName(), Logger.callerMethodName() + ",position: " + position);
                selectPage(position);
            }
        });
    }

    /**
     * Three tabs, one for each entry in pages, built again on every resume.
     */
    private void setupTabs() {
        ArrayList<TabInfo> tab_list = new ArrayList<TabInfo>();
        tab_list.clear();
        tab_list.add(new TabInfo(R.drawable.selector_tab_ask, R.string.main_title_ask_txt, false));
        tab_list.add(new TabInfo(R.drawable.selector_tab_news, R.string.main_title_news_txt,false));
        tab_list.add(new TabInfo(R.drawable.selector_tab_mine, R.string.main_title_mine_txt, false));

        if (bottomTabView != null) {
            bottomTabView.setTabs(tab_list);
        }
    }

    /**
     * Runs on the main thread so the read thread can hand results to the views. Messages 1 and 2
     * show a result without checking a pending flag, 3 comes from ReadThread, and 4 comes from a
     * granted storage permission.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    Logger.debug("MainTemperatureActivity", "handleMessage TEST_BODY ");
                    bodyTempPage.showResult(bodyTempInfo);
                    break;
                case 1:
                    Logger.debug("MainTemperatureActivity", "handleMessage TEST_OBJECT ");
                    objectTempPage.showResult(objectTempInfo);
                    break;
                // Only the pages whose flag is set are updated, and only a body reading also
                // refreshes the record list. A frame that arrives with neither flag set changes
                // the stored readings but no page.
                case 3:
                    // a frame was read from the device
                       if (bodyPending) {
                        bodyTempPage.showResult(bodyTempInfo);
                        recordPage.refreshData();
                        bodyPending = false;
                    }
                    if (objectPending) {
                        objectTempPage.showResult(objectTempInfo);
                        objectPending = false;
                    }
                    break;
                // Export resumes here once storage permission is granted in
                // onRequestPermissionsResult.
                case 4:
                    exportData();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing extra here.
            return false;
        }
    });

    private void exportData() {
        Logger.debug("MainTemperatureActivity", "exportData");
        // Without permission this only asks for it; the export runs later, from handler message 4,
        // if the user grants it.
        if (!PermissionUtil.hasStoragePermission(this)) {
            PermissionUtil.requestStoragePermission(this);
        } else {

            //创建并获取数据库实例
            GreeOpenHelper helper = new GreeOpenHelper(this,
                    "thermometer.db", null);
            // A read-only handle on the app database is enough because the tables are only read
            // for export; the helper is closed before sharing.
            SQLiteDatabase db = helper.getReadableDatabase();

            ExportHelper exportHelper = new ExportHelper(db, null, this);
            exportHelper.exportTables();
            helper.close();
            // The file is looked up in the app's files directory under ExportHelper.FILE_NAME and
            // shared only if exportTables produced it.
            File file = new File(this.getFilesDir(), ExportHelper.FILE_NAME);
            if (file.exists()) {
                ExportHelper.shareFile(this, file);
            }
        }
    }

    /**
     * The pages must exist before onResume calls refreshPages, and ThermometerApplication.driver must be set before
     * openDevice. If UsbFeatureSupported() fails, the only way out is to exit the process.
     */
    private void initData() {
        Logger.debug("MainTemperatureActivity", "initData");
        //初始化greenDao
        DaoManager.getInstance(this);
        // Both readings start empty and are filled in place by parseReceivedFrame, so the pages
        // and the handler keep using the same two objects.
        bodyTempInfo = new Range();
        objectTempInfo = new Range();
        if (pageList == null) {
            pageList = new ArrayList<BaseTemperatureView>();
        }
        pages = new BaseTemperatureView[3];
        bodyTempPage = new BodyTemperatureView(this);
        objectTempPage = new ObjectTemperatureView(this);
        pages[0] = bodyTempPage;
        pages[1] = objectTempPage;
        recordPage = new RecordView(this);
        pages[2] = recordPage;
        //USB驱动初始化
        ThermometerApplication.driver = new CH34xUARTDriver((UsbManager) getSystemService(Context.USB_SERVICE), this, "cn.wch.wchusbdriver.USB_PERMISSION");
        // Without USB host support the user can only confirm and exit, and neither openDevice nor
        // the USB receiver runs.
        if (!ThermometerApplication.driver.UsbFeatureSupported()) {
            AlertDialog ad = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.usb_host_not_support)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            System.exit(0);
                        }
                    }).create();
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        } else {
            // The flag is cleared first because openDevice does nothing while it is true.
            deviceOpened = false;
            openDevice();
            registerUsbReceiver();
        }
        // Keeps the screen on for as long as this window is shown, whether or not USB is
        // supported.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //注册Usb监听
    private void registerUsbReceiver() {
        // Only attach and detach actions are handled; each one just changes the screen
        // orientation.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Locks on the activity, so two broadcasts are handled one at a time.
                synchronized (MainTemperatureActivity.this) {
                    Logger.debug("MainTemperatureActivity", "mUsbDeviceConnectionReceiver onReceive");
                    switch (intent.getAction()) {
                        case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                            Logger.debug("MainTemperatureActivity", "ACTION_USB_DEVICE_ATTACHED");
                            MainTemperatureActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            break;
                        case UsbManager.ACTION_USB_DEVICE_DETACHED:
                            Logger.debug("MainTemperatureActivity", "ACTION_USB_DEVICE_DETACHED");
                            MainTemperatureActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                    }
                }
            }
        };
        registerReceiver(usbReceiver, intentFilter);
    }

    public void configDevice() {
        // Applies the serial fields to the open device; openDevice calls this only after UartInit
        // succeeds and the read thread has started.
        boolean isConfigSuccess = ThermometerApplication.driver.SetConfig(baudRate, dataBits, stopBits, parity, flowControl);
        if (isConfigSuccess) {
            Logger.debug("MainTemperatureActivity", "configDevice successfully");
            // A good config flips the screen to reverse portrait, matching what happens on device
            // attach.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
            Toast.makeText(this, R.string.config_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void readBodyTemp() {
        ensureDeviceOpen();
        // The pending flag is set after the device check and before the command goes out, so the
        // reply handled by message 3 updates the body page.
        bodyPending = true;
        sendHeadData();
    }

    public void readObjectTemp() {
        ensureDeviceOpen();
        // Same sequence as readBodyTemp, but marks the object page to receive the next decoded
        // frame.
        objectPending = true;
        sendHeadData();
    }

    /**
     * Returns true at once when already open, without any driver calls. Otherwise a retval of 0
     * from ResumeUsbPermission() continues. From ResumeUsbList(), -1 shows an error, 0 goes on to open, and any other value
     * offers to quit the app.
     */
    public boolean openDevice() {
        Logger.debug("MainTemperatureActivity","openDevice");
        if (!deviceOpened) {
            Logger.debug("MainTemperatureActivity","openDevice1111");
            int retval = ThermometerApplication.driver.ResumeUsbPermission();
            Logger.debug("MainTemperatureActivity","ResumeUsbList22 retval=" + retval);
            if (retval == 0) {
                retval = ThermometerApplication.driver.ResumeUsbList();
                Logger.debug("MainTemperatureActivity","ResumeUsbList33 retval=" + retval);
                if (retval == -1) {
                    Logger.debug("MainTemperatureActivity", "ResumeUsbList fail");
                    Toast.makeText(this, R.string.open_failed, Toast.LENGTH_SHORT).show();
                    // After a -1 from ResumeUsbList the device is closed and deviceOpened stays
                    // false, so a later call starts over.
                    ThermometerApplication.driver.CloseDevice();
                } else if (retval == 0) {
                    // A zero retval still needs a live connection and a successful UartInit before
                    // the device counts as open.
                    if (ThermometerApplication.driver.mDeviceConnection != null) {
                        if (ThermometerApplication.driver.UartInit()) {
                            Logger.debug("MainTemperatureActivity", "Device opened");
                            deviceOpened = true;
                            // The read thread starts only after deviceOpened is set, because its
                            // loop exits at once while the flag is false.
                            readThread = new ReadThread();
                            readThread.start();
                            configDevice();
                            return true;
                        } else {
                            Logger.debug("MainTemperatureActivity", "Initialization failed");
                            Toast.makeText(this, R.string.initialization_failed, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        Logger.debug("MainTemperatureActivity", "Device open fail");
                        Toast.makeText(this, R.string.open_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any ResumeUsbList value other than -1 or 0 offers to exit the process; the
                    // negative button just closes the dialog and leaves the device closed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.icon);
                    builder.setTitle("未授权限");
                    builder.setMessage("确认退出吗？");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    System.exit(0);

                                }
                            });
                    builder.setNegativeButton("返回",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    builder.show();
                }
            } else {
                Logger.debug("MainTemperatureActivity","openDevice ResumeUsbPermission fail");
            }
            return false;
        }
        return true;
    }

    /**
     * One thread per successful open; it loops until deviceOpened is false and never ends by
     * itself otherwise.
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {
            byte[] buffer = new byte[4096];
            Logger.debug("MainTemperatureActivity","readThread start to run");
            // The loop ends only when deviceOpened turns false. Each chunk read is parsed first,
            // and only a chunk that decodes as a reading is announced with message 3.
            while (true) {
                // A message is taken from the pool on every pass but sent only when a frame
                // decodes.
                Message message = Message.obtain();
                if (!deviceOpened) {
                    Logger.debug("MainTemperatureActivity","readThread isOpen=" + deviceOpened);
                    break;
                }
                // Reads at most 86 bytes into the 4096-byte buffer; a length of zero or less just
                // loops again, so the thread polls the driver without any pause.
                int len = ThermometerApplication.driver.ReadData(buffer, 86);
                if (len > 0) {
                    String hexString = bytesToHexString(buffer, len);
                    Logger.debug("MainTemperatureActivity", "readThread hexString=" + hexString);
                    // parseReceivedFrame writes the two Range fields on this thread before message
                    // 3 is posted, so the handler sees the new values.
                    if (parseReceivedFrame(buffer, len)) {
                        message.obj = new String(buffer, 0, len);
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the chunk is a whole frame with a good CRC and header, decoded into
     * the readings.
     */
    private boolean parseReceivedFrame(byte[] buffer, int bytesToRead) {
        // dataFinal holds each byte as an unsigned value from 0 to 255; for example, byte -16
        // becomes 240 (0xF0), which the header check needs.
        int[] dataFinal = new int[bytesToRead];
        // A frame holds at least its two CRC bytes.
        if (buffer != null && bytesToRead >= 2) {
            for (int k = 0; k < bytesToRead; k++) {
                if (buffer[k] < 0) {
                    dataFinal[k] = buffer[k] + 256;
                } else {
                    dataFinal[k] = buffer[k];
                }
            }
            // Splits the chunk into the body the CRC covers and the final two CRC bytes; for an
            // 11-byte chunk, bytes 0 to 8 are checked and bytes 9 and 10 hold the CRC.
            byte[] dataDecodeArray = new byte[bytesToRead - 2];
            byte[] dataDecodeLastTwo = new byte[2];
            for (int i = 0; i < bytesToRead; i++) {
                if (i < bytesToRead - 2) {
                    dataDecodeArray[i] = buffer[i];
                } else {
                    dataDecodeLastTwo[i - bytesToRead + 2] = buffer[i];
                }
            }

            // The last two bytes of a frame are the CRC, sent low byte first, and the CRC covers
            // every byte before them.
            String calculatedCrc = crc16(dataDecodeArray);
            Logger.debug("MainTemperatureActivity","calculatedCrc=" + calculatedCrc);

            String crcData = reverseHexString(dataDecodeLastTwo, 2);
            Logger.debug("MainTemperatureActivity","crcData=" + crcData);

            // Integer.toHexString drops leading zeros but reverseHexString always gives four
            // digits, so the computed CRC is padded with zeros to four. For example, a CRC of
            // 0x0ABC computes as "abc", and trailing bytes BC 0A read back as "0abc".
            if (crcData.equals("0000".substring(calculatedCrc.length()) + calculatedCrc)) {
                // The first three bytes must be F0 04 06; after that, bytes 5 and 6 hold the
                // object reading and bytes 7 and 8 the body reading, high byte first.
                if (dataFinal[0] == 0xf0 &&
                        dataFinal[1] == 0x04 && dataFinal[2] == 0x06) {
                    // The high byte of each reading is masked (231 for body, 159 for object)
                    // before it is combined with its low byte.
                    int bodyTemp = dataFinal[7] & 231;
                    int bodyTemp1 = dataFinal[8];
                    int objectTemp = dataFinal[5] & 159;
                    int objectTemp1 = dataFinal[6];
                    // A reading is the 16-bit value in tenths of a degree; for example, a masked
                    // high byte of 0x01 and a low byte of 0x6D give (256 + 109) / 10 = 36.5.
                    float objectTempReal = (objectTemp * 256.0F + objectTemp1) / 10.0F;
                    float bodyTempReal = (bodyTemp * 256.0F +  bodyTemp1) / 10.0F;
                    Logger.debug("MainTemperatureActivity","blackTemp=" + objectTempReal + "  bodyTemp=" + bodyTempReal);
                    // Both bounds of each Range are set to the same single reading.
                    bodyTempInfo.upper = bodyTempReal;
                    objectTempInfo.upper = objectTempReal;
                    bodyTempInfo.lower = bodyTempReal;
                    objectTempInfo.lower = objectTempReal;

                    Logger.debug("MainTemperatureActivity","bodyTempInfo.realTempValue=" + bodyTempInfo.lower +
                            "  objectTempInfo.realTempValue=" + objectTempInfo.lower);
                    return true;
                }
                Logger.debug(Logger.callerFileName(), Logger.callerMethodName() + "HEAD not correct");
                return false;
            }
            Logger.debug(Logger.callerFileName(), Logger.callerMethodName() + "value not correct");
        }
        return false;
    }

    public void sendHeadData() {
        int retval;
        Logger.debug("MainTemperatureActivity","sendHeadData ");
        // The command is rebuilt from its hex text on each send, giving the same eight bytes every
        // time; the driver's return value is only logged.
        byte[] to_send = hexStringToBytes(headCommand);
        retval = ThermometerApplication.driver.WriteData(to_send, to_send.length);
        Logger.debug("MainTemperatureActivity","sendHeadData retval=" + retval);
    }

    /**
     * CRC-16 in the Modbus form: it starts at 0xFFFF and shifts right with the reflected
     * polynomial 0xA001.
     */
    public static String crc16(byte[] bytes) {

        int crc = 0xFFFF;
        int polynomial = 0xA001;

        for (int index = 0; index < bytes.length; index++) {
            byte b = bytes[index];
            // Masking with 0xFF stops a negative byte from sign-extending into the upper bits of
            // crc.
            crc ^= b & 0xFF;
            // For each of the 8 bits, the low bit is tested before the shift; if it was 1, the
            // shifted value is XORed with the polynomial.
            for (int i = 0; i < 8; i++) {
                boolean bb = ((crc & 1) == 1);
                crc >>= 1;
                if (bb) {
                    crc ^= polynomial;
                }
            }
        }
        Logger.debug("MainTemperatureActivity", "getCRC CRC=" + crc);
        // The result is lowercase hex without leading zeros; an empty array skips the loop and
        // returns "ffff", and parseReceivedFrame pads shorter results to four digits.
        return Integer.toHexString(crc);
    }

    /**
     * Turns text such as headCommand into bytes; for example, "F0 04 00 01 00 03 F4 EA" has 16
     * digits after the spaces are removed and gives 8 bytes. Null or empty input returns an empty
     * array.
     */
    private byte[] hexStringToBytes(String hexString) {
        if (hexString != null) {
            // Holds up to 1000 characters once spaces are removed.
            char[] hex = new char[1000];
            char[] data = hexString.toCharArray();
            int hexLen = 0;
            int dataInt = 0;
            for (int i = 0; i < data.length; i++) {
                // Character 32 is a space; spaces are dropped so digit pairs can be split
                // anywhere.
                if (data[i] == 32) {
                    continue;
                } else {
                    hex[dataInt++] = data[i];
                }
            }
            int dataLen = dataInt;
            // An odd digit count is rounded up and the last slot stays 0; for example, "ABC"
            // becomes bytes 0xAB and 0xC0.
            if (dataLen % 2 != 0) {
                hexLen = dataLen + 1;
            } else {
                hexLen = dataLen;
            }
            int finalHexLen = hexLen;
            if (finalHexLen != 0) {
                byte[] ret = new byte[finalHexLen / 2];
                int[] hexInt = new int[finalHexLen];
                hexInt[finalHexLen - 1] = 0;
                for (int i = 0; i < dataLen; i++) {
                    // Upper and lower case hex are both accepted; any other character leaves its
                    // slot at 0.
                    if (hex[i] >= '0' && hex[i] <= '9') {
                        hexInt[i] = hex[i] - '0';
                    } else if (hex[i] >= 'a' && hex[i] <= 'f') {
                        hexInt[i] = hex[i] - 'a' + 10;
                    } else if (hex[i] >= 'A' && hex[i] <= 'F') {
                        hexInt[i] = hex[i] - 'A' + 10;
                    }
                }
                // Each pair of nibbles forms one byte, high nibble first; values above 127 wrap to
                // negative bytes in the cast.
                for (int i = 0; i < finalHexLen / 2; i++) {
                    ret[i] = (byte) (hexInt[2 * i] * 16 + hexInt[2 * i + 1]);
                }
                return ret;
            }
        }
        byte[] ret = new byte[0];
        return ret;
    }

    /**
     * Used only for logging. Each byte is written as two lowercase digits followed by a space, so
     * bytes F0 04 become "f0 04 ".
     */
    private String bytesToHexString(byte[] arg, int length) {
        String result = new String();
        if (arg != null) {
            for (int i = 0; i < length; i++) {
                // A negative byte is shifted up by 256 to its unsigned value, and a single-digit
                // result gets a leading "0".
                result = result
                        + (Integer.toHexString(
                        arg[i] < 0 ? arg[i] + 256 : arg[i]).length() == 1 ? "0"
                        + Integer.toHexString(arg[i] < 0 ? arg[i] + 256
                        : arg[i])
                        : Integer.toHexString(arg[i] < 0 ? arg[i] + 256
                        : arg[i])) + " ";
            }
            return result;
        }
        return "";
    }

    /**
     * Writes the bytes in reverse order with no separators, so the CRC bytes sent low first, such
     * as EA F4, read back as "f4ea" to compare with crc16.
     */
    private String reverseHexString(byte[] arg, int length) {
        String result = new String();
        if (arg != null) {
            for (int i = length -1; i >= 0; i--) {
                result = result
                        + (Integer.toHexString(
                        arg[i] < 0 ? arg[i] + 256 : arg[i]).length() == 1 ? "0"
                        + Integer.toHexString(arg[i] < 0 ? arg[i] + 256
                        : arg[i])
                        : Integer.toHexString(arg[i] < 0 ? arg[i] + 256
                        : arg[i])) + "";
            }
            return result;
        }
        return "";
    }

    /**
     * When ThermometerApplication.driver.isConnected() is false, the flag is cleared first
     * because openDevice does nothing while deviceOpened is true. This also stops any old read loop.
     */
    private void ensureDeviceOpen() {
        // Reopens only when the driver reports no connection; otherwise it leaves the current
        // state alone and just logs whether the read thread is alive.
        Thread tmpThread;
        Logger.debug("MainTemperatureActivity","tryToOpenDeviceBeforTest");
        Logger.debug("MainTemperatureActivity","tryToOpenDeviceBeforTest isOpen=" + deviceOpened + "   MyApp.driveris.Connected="
                + ThermometerApplication.driver.isConnected());
        // A failed reopen is not reported to the caller, so readBodyTemp and readObjectTemp still
        // set their flag and send the command.
        if (!ThermometerApplication.driver.isConnected()) {
            Logger.debug("MainTemperatureActivity","tryToOpenDeviceBeforTest111");
            deviceOpened = false;
            openDevice();
        }
        // readThread is copied into a local before the null and isAlive checks, and the result is
        // only logged.
        tmpThread = readThread;
        if (tmpThread != null) {
            boolean isReadThreadAlive = tmpThread.isAlive();
            Logger.debug("MainTemperatureActivity","tryToOpenDeviceBeforTest isReadThreadAlive=" + isReadThreadAlive);
        } else {
            Logger.debug("MainTemperatureActivity","tryToOpenDeviceBeforTest mReadThread == null");
        }
    }

    /**
     * The dialog is shown at once by builder.show(); the quit button only closes it, and settings
     * opens this app's details screen, where the user can grant the permission.
     */
    private AlertDialog createPermissionDialog() {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.missing_permission_msg);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        // Both creates and shows the dialog, which the caller stores to reuse.
        dialog = builder.show();
        return dialog;
    }

    /**
     * All menu items share one state: visible and enabled on the record page, hidden and disabled
     * on the two temperature pages. Nothing happens before onPrepareOptionsMenu has stored the
     * menu.
     */
    private void updateMenuVisibility() {
        if (optionsMenu != null) {
            if (recordMode) {
                for (int i = 0; i < optionsMenu.size(); ++i) {
                    optionsMenu.getItem(i).setVisible(true);
                    optionsMenu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < optionsMenu.size(); ++i) {
                    optionsMenu.getItem(i).setVisible(false);
                    optionsMenu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * pageList is null only if initData never ran; otherwise the list is refilled in the fixed
     * order from pages and a new adapter is attached.
     */
    private void refreshPages() {
        Logger.info(Logger.callerFileName(), Logger.callerMethodName());
        if (pageList != null) {
            pageList.clear();
            pageList.add(pages[0]);
            pageList.add(pages[1]);
            pageList.add(pages[2]);
            initPager();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys take a reading for the current page: body on position 0, object on
        // position 1. On the record page, or with no connected adapter, the key does nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                Logger.debug("MainTemperatureActivity", "+++++++++KEYCODE_VOLUME_UP++++++");
                Logger.debug("MainTemperatureActivity","onKeyDown isOpen=" + deviceOpened + "   MyApp.driveris.Connected="
                        + ThermometerApplication.driver.isConnected());
                if (ThermometerApplication.driver.isConnected()) {
                    if (currentPosition == 0) {
                        readBodyTemp(); // 测体温
                    } else if (currentPosition == 1) {
                        readObjectTemp(); // 测物温
                    }
                }
                // Returning true consumes the key even when no reading is taken, so the volume
                // never changes while this screen is focused.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Logger.debug("MainTemperatureActivity", "+++++++++KEYCODE_VOLUME_DOWN++++++");
                Logger.debug("MainTemperatureActivity", "+++++++++KEYCODE_VOLUME_UP++++++");
                Logger.debug("MainTemperatureActivity","onKeyDown isOpen=" + deviceOpened + "   MyApp.driveris.Connected="
                        + ThermometerApplication.driver.isConnected());
                if (ThermometerApplication.driver.isConnected()) {
                    if (currentPosition == 0) {
                        readBodyTemp(); // 测体温
                    } else if (currentPosition == 1) {
                        readObjectTemp(); // 测物温
                    }
                }
                return true;
            default:
                break;
        }
        // Only keys other than the two volume keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
