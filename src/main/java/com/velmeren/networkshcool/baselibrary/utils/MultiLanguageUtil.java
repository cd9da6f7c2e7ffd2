/*
 * Resolves the app's display language from a stored language id or from the device locale, and
 * applies it to contexts and resources. attachBaseContext gives the resolved id to the translation
 * plugin, then returns a new context whose configuration holds the locale chosen by
 * getSupportLocale; setConfiguration instead rewrites the existing Resources in place.
 * getAppLanguage is the central resolver. It parses the stored id, narrows it to a LanguageEnum
 * entry or to the ENGLISH entry, and turns the result into a lowercase id. The Chinese and English
 * checks and getHttpLanguage all build on that id. The instance holds no state, so every call
 * rereads preferences and configuration.
 */
package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalnotra.tools.FunctionSetManage;
import com.velmeren.networkshcool.baselibrary.entity.LanguageEnum;
import com.tencent.qcloud.tuikit.tuitranslationplugin.TUITranslationConfigs;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 多语言处理工具类
 */
public class MultiLanguageUtil {
    /**
     * 单例模式
     */
    private MultiLanguageUtil() {

    }

    /**
     * INSTANCE is created when InstanceHolder is first loaded, at the first getInstance call, and
     * class initialization guarantees a single instance without any locking.
     */
    public static MultiLanguageUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private static final class InstanceHolder {
        private static final MultiLanguageUtil INSTANCE = new MultiLanguageUtil();
    }


    /**
     * 处理语言问题
     */
    public Context attachBaseContext(Context context) {
        //TUITranslationPlugin 初始化
        TUITranslationConfigs.getInstance().setTargetLanguageLocaleName(getAppLanguage(context));
        // The locale is carried by the returned context, not by the argument, so callers must use
        // the returned one for the language to take effect.
        return createConfigurationResources(context);
    }


    /**
     * 直接读取本地保存的语言id
     */
    private String getAppLangDirect(Context context) {
        // Returns the raw id as stored, for example "en_US" or "zh". An absent key yields an empty
        // string, which callers treat as no choice made.
        SharedPreferences sharedPreferences = context.getSharedPreferences("network_school", Context.MODE_PRIVATE);
        return sharedPreferences.getString("locale_language", "");
    }

    /**
     * 设置语言
     *
     * @param context 上下文
     */
    private void setConfiguration(Context context) {
        //得到我们app定义需要跟随的语言
        Locale curLocale = getSupportLocale(context);
        FunctionSetManage.getInstance().setLocale(curLocale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(curLocale);
        // updateConfiguration changes the shared Resources in place, so unlike
        // createConfigurationResources no new context is needed.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        //修改系统应用程序的语言
        resources.updateConfiguration(configuration, dm);

    }


    //创建配置资源
    private Context createConfigurationResources(Context context) {
        Locale curLocale = getSupportLocale(context);
        FunctionSetManage.getInstance().setLocale(curLocale);
        Configuration configuration = context.getResources().getConfiguration();
        // A one-entry LocaleList replaces the whole locale list, dropping any secondary system
        // locales.
        configuration.setLocales(new LocaleList(curLocale));
        return context.createConfigurationContext(configuration);
    }


    /**
     * 根据上下文获取当前支持的语言 不支持就是默认的系统语言，否则是我们自己定义设置的语言
     *
     * @param context 上下文
     * @return 本地支持的语言，默认支持的语言，不然也是系统语言
     */
    private Locale getSupportLocale(Context context) {
        //得到系统locale信息
        Locale appLocale = getAppLocale(context);
        //获取设置的语言id
        String languageId = getAppLanguage(context);
        //把这个语言包装成Locale
        if (!TextUtils.isEmpty(languageId) && !isSameLocal(appLocale, languageId)) {
            // The id is compared with appLocale.toString(). Because getAppLanguage lowercases ids,
            // "zh_cn" differs from "zh_CN" and is rebuilt here, where the Locale constructor
            // uppercases the country back to CN. An id containing "_" must have text after it,
            // because split[1] is read.
            if (languageId.contains("_")) {
                String[] split = languageId.split("_");
                appLocale = new Locale(split[0], split[1]);
            } else {
                appLocale = new Locale(languageId, "");
            }
        }
        return appLocale;
    }

    /**
     * 切换语言
     *
     * @param context 上下文
     * @param locale  本地语言
     */
    public void changeAppLanguage(Context context, Locale locale) {
        // Persists locale.toString(), for example Locale.SIMPLIFIED_CHINESE as "zh_CN", which is
        // the format getAppLanguage splits on "_".
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration configuration = res.getConfiguration();
        //重新设置当前应用语言信息
        //多语言切换
        configuration.setLocale(locale);
        //创建一个新的Configuration对象并不会直接改变多语言配置，而是生成一个新的上下文对象。这个上下文对象是多语言切换后的上下文，其中包含了新的语言配置信息。
        context.createConfigurationContext(configuration);
        //存储结果
        saveAppLang(locale.toString());
    }

    //获取程序当前的语言
    private Locale getAppLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Only the first, highest-priority system locale is considered.
        Locale currentLocale = configuration.getLocales().get(0);
        Locale locale = getSupportLocal(currentLocale);
        // getSupportLocal returns either currentLocale itself or the ENGLISH entry's locale, so
        // the result is the device locale when its language is supported and English otherwise.
        return locale.equals(currentLocale) ? currentLocale : locale;
    }

    public List<LanguageEnum> getSupportLangList() {
        return Arrays.asList(LanguageEnum.values());
    }

    /**
     * 根据系统的语言获取对应的语言
     *
     * @param currentLocale 系统语言
     * @return 语言
     */
    private Locale getSupportLocal(Locale currentLocale) {
        List<LanguageEnum> languageList = getSupportLangList();
        for (LanguageEnum language : languageList) {
            // Matching is by full locale or by language alone, so a device set to fr_CA passes
            // when any entry has language fr, and fr_CA itself is returned, not the entry's
            // locale.
            if (currentLocale.equals(language.getLocale())
                    || currentLocale.getLanguage().equals(language.getLocale().getLanguage())) {
                //如果是系统的语言包含在我们写的enum语言里面，就返回当前系统语言
                return currentLocale;
            }
        }
        //否则就是默认的英语语言
        return LanguageEnum.ENGLISH.getLocale();
    }

    /**
     * 获得设置的语言id
     *
     * @param context 上下文
     * @return 语言 id
     */
    public String getAppLanguage(Context context) {
        String languageId = getAppLangDirect(context);
        Locale locale;
        String lang;
        // With nothing stored, the id comes from the device locale; for example en_US ends as
        // "en_us" after the final lowercasing.
        if (TextUtils.isEmpty(languageId)) {
            locale = getAppLocale(context);
            lang = locale.toString();
        } else {
            if (languageId.contains("_")) {
                String[] split = languageId.split("_");
                locale = new Locale(split[0], split[1]);
            } else {
                locale = new Locale(languageId, "");
            }
            // The first step is to match the supported languages.
            locale = getSupportLocal(locale);
            // Example: stored "zh" becomes Locale("zh",""). If an entry has language zh, it
            // survives getSupportLocal and is then turned into zh_CN here, ending as "zh_cn".
            // Stored "zh_TW" keeps its country and ends as "zh_tw". An unsupported "pt_BR" becomes
            // the ENGLISH entry's locale.
            if (TextUtils.equals(locale.getLanguage(), Locale.CHINA.getLanguage()) && TextUtils.isEmpty(locale.getCountry())) {
                // The second step is to match simplified Chinese.
                locale = Locale.SIMPLIFIED_CHINESE;
            }
            lang = locale.toString();
        }
        //eduhdsdk当前将印尼语为in,其他设备默认id
        if (TextUtils.equals(lang.toLowerCase(), "in")) {
            // Locale reports Indonesian with the legacy code "in", so that code is rewritten to
            // "id". Only a bare "in" matches this check, so "in_id" is left unchanged.
            lang = "id";
        }
        return lang.toLowerCase();
    }

    public String getHttpLanguage(Context context) {
        // Turns "zh_cn" into "zh-cn". Lowercasing again changes nothing, since getAppLanguage
        // already returns lowercase.
        return getAppLanguage(context).replace("_", "-").toLowerCase();
    }

    /**
     * 判断语言是否是设置的语言
     *
     * @param locale 语言
     * @param lang   语言 id
     * @return 是否相等
     */
    private boolean isSameLocal(Locale locale, String lang) {
        // Compares the exact toString text, case-sensitive, so "en_US" matches Locale en_US but
        // "en_us" does not.
        return TextUtils.equals(locale.toString(), lang);
    }

    /**
     * 当前是否是中文语言
     *
     * @param context 上下文
     * @return 是否是中文
     */
    public boolean isLanguageChinese(Context context) {
        return getAppLanguage(context).startsWith("zh");
    }

    public boolean isSimpleChinese(Context context) {
        String language = getAppLanguage(context);
        // Relies on the lowercase id: "zh_cn" gives true, while "zh_tw" and "zh_hk" give false.
        return language.startsWith("zh") && language.contains("cn");
    }

    /**
     * 当前是否是英语语言
     *
     * @param context 上下文
     * @return 是否是英语语言
     */
    public boolean isLanguageEn(Context context) {
        return getAppLanguage(context).startsWith("en");
    }


    //修改本地保存的语言数据
    public void saveAppLang(String language) {
        AppPrefsUtil.setLocaleLanguage(language);
    }

    //保存当前的翻译语言
    public void saveTransLanguage(String language) {
        AppPrefsUtil.setLocaleTransLanguage(language);
    }

    public String getTransLanguage() {
        String language = AppPrefsUtil.getLocaleTransLanguage();
        // An empty stored value falls back to "en", since Locale.ENGLISH has no country.
        if (language.isEmpty()) {
            language = Locale.ENGLISH.toString();
        }
        return language;
    }
}
