/*
 * Hands out one shared instance whose values callers read and overwrite through plain getters and
 * setters. Nothing is validated, so later getters return whatever a setter received, including
 * null for the string fields that start unset.
 */
package com.ellenor.clear.onekey.config;

import com.ellenor.clear.onekey.util.MmkvUtil;

/**
 * Process-wide holder of settings and display values. All fields except push live only in memory.
 * Push is read and written through MmkvUtil.
 */
public class ACQ {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object rather than a partly published one.
     */
    private static volatile ACQ instance=null;

    /**
     * Numeric defaults used until a setter runs; nothing here persists them, so they return on
     * each process start.
     */
    private double tem0 = 35;
    private double tem = 26;
    private int saveTime = 30;
    /**
     * Size labels start as "0 B" so display code has text before any size is set.
     */
    private String clearSize="0 B";
    private String wxSize="0 B";
    private String deepSize="0 B";
    private String url;
    private String img;
    private String title;
    private String text;
    /**
     * Public as well as exposed through getUninstall and setUninstall, so it can change without
     * going through the setter.
     */
    public int uninstall=37;

    private String callback;



    private boolean save=false;


    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside it stops two racing threads from each creating one.
     */
    public static ACQ getInstance(){
        if (instance==null){
            synchronized (ACQ.class){
                if (instance==null){
                    instance=new ACQ();
                }
            }
        }
        return instance;
    }


    public double getTem0() {
        return tem0;
    }

    public void setTem0(double tem0) {
        this.tem0 = tem0;
    }

    public double getTem() {
        return tem;
    }

    public void setTem(double tem) {
        this.tem = tem;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

    public String getWxSize() {
        return wxSize;
    }

    public void setWxSize(String wxSize) {
        this.wxSize = wxSize;
    }

    public String getClearSize() {
        return clearSize;
    }

    public void setClearSize(String clearSize) {
        this.clearSize = clearSize;
    }

    public String getDeepSize() {
        return deepSize;
    }

    public void setDeepSize(String deepSize) {
        this.deepSize = deepSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUninstall() {
        return uninstall;
    }

    public void setUninstall(int uninstall) {
        this.uninstall = uninstall;
    }




    /**
     * Sets the flag despite its query-like name; getSave reads it back.
     */
    public void isSave(boolean save) {
        this.save = save;
    }

    public boolean getSave() {
        return save;
    }

    private static final String SP_PUSH = "person_push";

    /**
     * Not stored in a field. The value goes to MmkvUtil under SP_PUSH, so getPush reads whatever
     * was last written there.
     */
    public void setPush(boolean push) {
        MmkvUtil.set(SP_PUSH,push);
    }

    public boolean getPush(){
         return MmkvUtil.getBoolean(SP_PUSH);
    }


}
