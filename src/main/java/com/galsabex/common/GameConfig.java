/*
 * Holds process-wide settings as public static, non-final fields with built-in defaults; any code
 * can read or reassign them at runtime, and nothing here validates or synchronizes those writes.
 */
package com.galsabex.common;

/**
 * 全局配置
 */
public final class GameConfig {
    public static int retryLimit = 3;
    /**
     * Has no initializer, so it starts false, unlike the three toggles below, which start true.
     */
    public static boolean featureToggleOff;
    public static boolean featureToggleOn = true;
    public static boolean secondaryToggleOn = true;
    public static boolean tertiaryToggleOn = true;

    /** 宇宙数据包下载地址 */
    public static String cosmosPackUrl = "https://assets.example/cosmos.zip";
    /** 模型数据包下载地址 */
    public static String modelPackUrl = "https://assets.example/model-all.zip";
    /** 默认头像(男) */
    public static String nanImageUrl = "https://images.example/nan.png";
    /** 默认头像(女) */
    public static String nvImageUrl = "https://images.example/nv.png";
    public static String extraUrl = "";
    /**
     * Not final, so the value set here can be overwritten at runtime.
     */
    public static int versionCode = 374;
    public static boolean extraToggleOff;
}
