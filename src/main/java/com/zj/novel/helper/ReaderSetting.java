/*
 * Static accessors that persist reader display preferences as strings in LocalConfigFile, one
 * fixed key per setting. Each setter writes its value as text, and each getter parses it back or
 * uses a default when nothing is stored: text type 0, text size 20, brightness 0, page effect
 * EFFECT_COVER, system brightness true, color mode 0. There is no instance state; every read and
 * write goes straight to LocalConfigFile.
 */
package com.zj.novel.helper;

import com.zj.library.utils.LocalConfigFile;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.library.widget.reader.effect.EffectTyps;

public class ReaderSetting {
    private static final String READER_SETTING_TEXT_TYPE="reader_text_type";
    private static final String READER_SETTING_TEXT_SIZE="reader_text_size";
    private static final String READER_SETTING_BRIGHT_VALUE="reader_bright_value";
    private static final String READER_SETTING_EFFECT="reader_effect";
    private static final String READER_SETTING_BRIGHT_IS_SYSTEM="reader_bright_is_system";
    private static final String READER_SETTING_COLOR_MODEL="reader_color_model";

    /**
     * 设置文字类型
     */
    public static void setTextType(int type){
        // String.valueOf here and the "" concatenation in the other setters both store the plain
        // decimal text that the getters parse.
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_TEXT_TYPE,String.valueOf(type));
    }

    public static int getTextType(){
        String type=LocalConfigFile.getInstance().getParamValue(READER_SETTING_TEXT_TYPE);
        int iret=0;
        if(!ZJCommonUtils.isNullOrEmpty(type)){
            iret=Integer.parseInt(type);
        }

        return iret;
    }

    /**
     * 设置文字大小
     */
    public static void setTextSize(int newSize){
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_TEXT_SIZE,""+newSize);
    }

    public static int getTextSize(){
        String size=LocalConfigFile.getInstance().getParamValue(READER_SETTING_TEXT_SIZE);

        // 20 is used until setTextSize stores another value.
        int iret=20;
        if(!ZJCommonUtils.isNullOrEmpty(size)){
            iret=Integer.parseInt(size);
        }

        return iret;
    }

    /**
     * 设置亮度
     */
    public static void setBrightValue(int newValue){
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_BRIGHT_VALUE,""+newValue);
    }
    public static int getBrightValue(){
        String value=LocalConfigFile.getInstance().getParamValue(READER_SETTING_BRIGHT_VALUE);

        int iret=0;
        if(!ZJCommonUtils.isNullOrEmpty(value)){
            iret=Integer.parseInt(value);
        }

        return iret;
    }

    /**
     * 翻页动画效果
     */
    public static EffectTyps getEffect(){
        String effect=LocalConfigFile.getInstance().getParamValue(READER_SETTING_EFFECT);
        if(ZJCommonUtils.isNullOrEmpty(effect)){
            return EffectTyps.EFFECT_COVER;
        }

        // The effect is saved as the enum ordinal, so a stored "1" maps back to the second
        // EffectTyps constant, and reordering the constants changes what saved values mean.
        return EffectTyps.values()[Integer.parseInt(effect)];
    }

    public static void setEffect(EffectTyps newEffect){
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_EFFECT,""+newEffect.ordinal());
    }

    /**
     * 是否使用系统默认亮度
     */
    public static void setBrightIsSystem(boolean sys){
        if(sys){
            LocalConfigFile.getInstance().setParamValue(READER_SETTING_BRIGHT_IS_SYSTEM,"true");
        }else{
            LocalConfigFile.getInstance().setParamValue(READER_SETTING_BRIGHT_IS_SYSTEM,"false");
        }
    }

    public static boolean getBrightIsSystem(){
        String value=LocalConfigFile.getInstance().getParamValue(READER_SETTING_BRIGHT_IS_SYSTEM);
        // With nothing stored, system brightness is used; after that, only a stored "false" (any
        // case) turns it off, and any other text counts as true.
        if(ZJCommonUtils.isNullOrEmpty(value)){
            return  true;
        }

        if(value.equalsIgnoreCase("false")){
            return false;
        }
        return true;
    }

    /**
     * 设置阅读模式
     */
    public static void setColorModel(int model){
        LocalConfigFile.getInstance().setParamValue(READER_SETTING_COLOR_MODEL,""+model);
    }

    public static int getColorMode(){
        String model=LocalConfigFile.getInstance().getParamValue(READER_SETTING_COLOR_MODEL);

        int iret=0;
        if(!ZJCommonUtils.isNullOrEmpty(model)){
            iret=Integer.parseInt(model);
        }

        return iret;
    }
}
