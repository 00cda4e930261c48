package com.zj.library.widget.reader.effect;

/**
 * 翻页效果. ReaderSetting stores the ordinal, so new effects go at the end.
 */
public enum EffectTyps {
    EFFECT_COVER("覆盖"),
    EFFECT_NONE("无");

    private final String mName;

    EffectTyps(String name) {
        mName = name;
    }

    /**
     * 所有效果的显示名称, 与枚举顺序一致
     */
    public static String[] getTypes() {
        EffectTyps[] types = values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].mName;
        }
        return names;
    }

    public static String getStringByType(EffectTyps type) {
        return type.mName;
    }
}
