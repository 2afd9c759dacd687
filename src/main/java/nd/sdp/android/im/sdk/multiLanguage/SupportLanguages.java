/*
 * Reads the Support-Languages header, a comma-separated list whose first entry is the template's
 * primary language. It answers whether a locale is primary or supported, matching either the full
 * tag or its part before the first hyphen.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.text.TextUtils;

/**
 * @description: 模版支持的语言
 */

public class SupportLanguages extends nd.sdp.android.im.core.language.LanguageHeader {
    private String[] supportedLanguages;

    public SupportLanguages() {
        key = "Support-Languages";
    }

    private void parseLanguages() {
        // The split is cached on first use, and entries are taken exactly as written, spaces
        // included.
        if (supportedLanguages == null && !TextUtils.isEmpty(value)) {
            supportedLanguages = value.split(",");
        }
    }

    /**
     * 该语种对应的模版是首选语种
     *
     * @param locale 当前查找对应语种模版的语种
     * @return true 是首选语种
     */
    public boolean isPrimaryLanguage(String locale) {
        parseLanguages();
        if (locale == null || supportedLanguages == null || supportedLanguages.length == 0) {
            return false;
        }
        // 当前语言为模版的第一语言
        if (supportedLanguages[0].equals(locale)) {
            return true;
        }
        // Worked case: with "zh,en", locale zh-CN reduces to zh and is primary; with "zh-CN,en",
        // plain zh is not.
        int index = locale.indexOf("-");
        if (index > -1) {
            String s = locale.substring(0, index);
            return supportedLanguages[0].equals(s);
        }
        return false;
    }

    /**
     * 判断该语种是否支持
     *
     * @param locale 本地语言
     * @return 是否支持
     */
    public boolean isSupported(String locale) {
        parseLanguages();
        if (locale == null || supportedLanguages == null || supportedLanguages.length == 0) {
            return false;
        }
        for (String s : supportedLanguages) {
            if (s.equals(locale)) {
                return true;
            }
        }
        // Worked case: with "zh,en", en-US fails the exact check and then matches through its
        // prefix en.
        int index = locale.indexOf("-");
        if (index > -1) {
            String s = locale.substring(0, index);
            for(String item : supportedLanguages) {
                if (item.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
