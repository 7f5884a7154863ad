package com.bs.musicplayer.bean;

/**
 * One row of the language picker in SettingsFragment: language code, shown name, checked state.
 */
public class LanguageItem {
    private final String code;
    private final String name;
    private boolean checked;

    public LanguageItem(String code, String name, boolean checked) {
        this.code = code;
        this.name = name;
        this.checked = checked;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
