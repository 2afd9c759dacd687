/*
 * Localizes message templates: it takes the current language from a provider, fills in a
 * template's parameters, then replaces resource-id placeholders with translated text. Templates
 * and translations are looked up first in a per-language store. Missing ones are fetched through
 * the resource API, with the ids of every caller in a 300 ms window merged into one request by a
 * shared pipeline fed through a subject. localizeTemplate either emits one finished pair at once,
 * or emits the original text flagged false and then the localized text flagged true on the main
 * thread. A pipeline error rebuilds the pipeline and falls back to the original text.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.language.DefaultLanguageResourceStore;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * @description: 多语言管理，支持多语言模版占位符、翻译文本占位符、模版内参数
 */
public final class LanguageManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LanguageManager instance;
    private nd.sdp.android.im.core.language.LanguageResourceApi resourceApi;
    private nd.sdp.android.im.core.language.LanguageResourceStore languageStore;
    /**
     * replacer is applied with the translation map and paramReplacer with the parameter map when a
     * template is localized.
     */
    private Replacer replacer;
    private Replacer paramReplacer;

    /**
     * Source of the current language; it is read on each localization and again when a batch is
     * fetched.
     */
    private LanguageProvider localeProvider;

    // 批量处理翻译请求
    private ConnectableObservable<Map<String, String>> translationObservable;
    /**
     * Entry point of the batching pipeline: each request pushes its resource ids here. It is
     * replaced together with translationObservable after an error.
     */
    private PublishSubject<String[]> pendingIds;

    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    public LanguageManager() {
        if (resourceApi == null) {
            resourceApi = new nd.sdp.android.im.core.language.DefaultLanguageResourceApi();
        }
        replacer = new nd.sdp.android.im.sdk.multiLanguage.impl.ResourceReplacer();
        paramReplacer = new nd.sdp.android.im.sdk.multiLanguage.impl.ParamReplacer();

        localeProvider = new nd.sdp.android.im.sdk.multiLanguage.impl.DefaultLanguageProvider();
        // Built once here; rebuilt only by the error handler in localizeTemplate.
        translationObservable = createTranslationPipeline();
    }

    public void setLocaleProvider(LanguageProvider locale) {
        // Null is ignored, so a provider is always present.
        if (locale != null) {
            localeProvider = locale;
        }
    }

    private ConnectableObservable<Map<String, String>> createTranslationPipeline() {
        pendingIds = PublishSubject.create();
        // Worked case: requests for ids 1,2 and 2,3 arriving within one 300 ms window become a
        // single fetch of 1,2,3. first() ends the stream after that one map, and publish() shares
        // it with every caller that joined the batch.
        return pendingIds.buffer(300, TimeUnit.MILLISECONDS)
                .filter(new Func1<List<String[]>, Boolean>() {
                    @Override
                    public Boolean call(List<String[]> strings) {
                        // The time-based buffer also emits empty lists for quiet windows; dropping
                        // them keeps first() waiting for a real batch.
                        return !strings.isEmpty();
                    }
                })
                .map(new Func1<List<String[]>, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(List<String[]> strings) {
                        // The language is read when the batch is processed, and the fetched result
                        // is parsed and cached for that language.
                        String language = localeProvider.getLanguage();

                        ArrayList<String> ids = new ArrayList<>();
                        for (String[] s : strings) {
                            for (String resId : s) {
                                if (!ids.contains(resId)) {
                                    ids.add(resId);
                                }
                            }
                        }
                        int size = ids.size();
                        String[] resIds = new String[size];
                        for (int i = 0; i < size; i++) {
                            resIds[i] = ids.get(i);
                        }
                        LanguageResourceResult fetchResult = null;
                        try {
                            fetchResult = fetchResources(resIds);
                        } catch (ResourceException pE) {
                            pE.printStackTrace();
                        }
                        // A ResourceException leaves fetchResult null, and this batch then emits a
                        // null map instead of failing.
                        if (fetchResult == null) {
                            // 资源接口报错
                            return null;
                        }

                        fetchResult.parse(language);
                        if (fetchResult.getResourceMap() == null || fetchResult.getResourceInfoList() == null) {
                            // Thrown inside the pipeline, this reaches subscribers as an error,
                            // which localizeTemplate turns into the original-text fallback.
                            throw new LanguageException("parsStringList error");
                        }

                        cacheResourceInfo(language, fetchResult.getResourceInfoList());

                        return fetchResult.getResourceMap();
                    }
                })
                .first()
                .publish();


    }

    protected LanguageResourceResult fetchResources(String[] resIds) throws ResourceException{
        // Protected hooks over the resource API, so subclasses can change how resources and
        // templates are fetched.
        return resourceApi.queryResources(resIds);
    }

    protected LanguageTemplateResult fetchTemplate(String templateId) throws ResourceException {
        String[] templateIds = {templateId};
        return resourceApi.queryTemplates(templateIds);
    }

    public void loadConfig(String url) {
        // Points the resource API at a new address; cached data is left as it is.
        resourceApi.setUrl(url);
    }

    /**
     * 设置某种语言的国际化文本映射
     */
    public synchronized void cacheResourceInfo(String lan, List<LanguageResourceInfo> infoList) {
        // Stores the list under lan; this cache is what localizeTemplate checks before any fetch.
        getResourceStore(lan)
                .saveResourceInfo(infoList);
    }

    protected synchronized Map<String, String> getCachedResources(String lan, String[] resIds) {
        return getResourceStore(lan)
                .getResources(resIds);
    }

    protected synchronized void cacheTemplates(String lan, List<LanguageTemplate> templates) {
        getResourceStore(lan)
                .saveTemplates(templates);
    }

    protected synchronized String getCachedTemplate(String lan, String resId) {
        return getResourceStore(lan)
                .getTemplate(resId);
    }

    public Observable<Pair<Boolean, CharSequence>> localizeTemplate(
            TemplateItem template,
            CharSequence origi,
            SupportLanguages supportLan,
            LanguageParameter defaultRes) {
        // Uses the manager's own replacers.
        return localizeTemplate(template, origi, supportLan, defaultRes, replacer, paramReplacer);
    }

    private CharSequence resolveTemplate(String templateId) throws Exception {
        // The cache comes first; only an empty cached template triggers a fetch.
        String template = getCachedTemplate(localeProvider.getLanguage(), templateId);
        if (TextUtils.isEmpty(template)) {
            LanguageTemplateResult result = fetchTemplate(templateId);
            if (result != null) {
                List<LanguageTemplate> list = result.getTemplateList(localeProvider.getLanguage());
                // Everything returned for the language is cached, but only the first template is
                // used; an empty list leaves the template as it was read from the cache.
                cacheTemplates(localeProvider.getLanguage(), list);

                if (list.size() > 0) {
                    template = list.get(0).getTemplate();
                }
            }
        }
        return template;
    }

    private Observable<CharSequence> observeTemplate(final String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            // An empty id yields empty text at once, without a fetch.
            return Observable.<CharSequence>just("");
        }
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                try {
                    // Fetch errors, including ResourceException, are passed on through onError.
                    subscriber.onNext(resolveTemplate(templateId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 多语言模版
     *
     * @param template   模版源
     * @param supportLan 模版支持的语言
     * @param defaultRes 对应语言的国际化文本id、参数
     */
    public Observable<Pair<Boolean, CharSequence>> localizeTemplate(
            TemplateItem template,
            final CharSequence origi,
            SupportLanguages supportLan,
            LanguageParameter defaultRes,
            final Replacer iReplace,
            final Replacer iParamReplace) {
        // Read once per call; the same language keys every cache lookup below.
        String currentLanguage = localeProvider.getLanguage();
        // If any check fails, the original text comes back flagged true: no language header, a
        // current language that is the template's primary one or is unsupported, no template id,
        // or a missing replacer.
        if (supportLan != null
                && !supportLan.isPrimaryLanguage(currentLanguage)
                && template != null
                && !TextUtils.isEmpty(template.getTemplate())
                && supportLan.isSupported(currentLanguage)
                && iReplace != null
                && iParamReplace != null) {
            // A missing parameter header counts as no parameters and no resource ids.
            final LanguageParameter tempRes = defaultRes != null ? defaultRes : new LanguageParameter();

            final String temploateId = template.getTemplate();
            String templateFormat = getCachedTemplate(currentLanguage, temploateId);
            final String[] resIds = new String[tempRes.getResourceIds().size()];
            tempRes.getResourceIds().toArray(resIds);
            final Map<String, String> lanRes = getCachedResources(currentLanguage, resIds);

            Observable<Pair<Boolean, CharSequence>> templateResult;

            // Worked case: ids 12 and 7 with only 12 cached give a map of size 1 against 2 ids, so
            // the async path is taken; a null value for any id does the same.
            if (TextUtils.isEmpty(templateFormat)
                    || lanRes == null
                    || lanRes.size() != tempRes.getResourceIds().size()
                    || lanRes.containsValue(null)) {

                // 模版本地或者翻译未缓存
                templateResult = Observable.combineLatest(
                        observeTemplate(temploateId)
                                .map(new Func1<CharSequence, CharSequence>() {
                                    @Override
                                    public CharSequence call(CharSequence charSequence) {
                                        // Parameters are filled before translation placeholders,
                                        // so resource placeholders inside parameter values also
                                        // get translated, matching the ids LanguageParameter
                                        // extracts from those values.
                                        Map<String, String> param = tempRes.getParams();
                                        return iParamReplace.replace(charSequence, param);
                                    }
                                }),
                        requestTranslations(resIds),
                        new Func2<CharSequence, Map<String, String>, CharSequence>() {
                            @Override
                            public CharSequence call(CharSequence template, Map<String, String> stringStringMap) {
                                // combineLatest waits for both the template and the batch map; the
                                // map is null when the batch fetch threw.
                                return iReplace.replace(template, stringStringMap);
                            }
                        })

                        .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(CharSequence content) {
                                // The true flag marks the final, localized text.
                                return Pair.create(true, content);
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // 取消转翻译列表的处理回调
                                // Swap under the lock; complete the old subject after it, as completing
                                // flushes any ids still buffered and fetches them on this thread.
                                PublishSubject<String[]> cancelled;
                                synchronized (LanguageManager.this) {
                                    cancelled = pendingIds;
                                    // createTranslationPipeline also replaces pendingIds, so later
                                    // requests join a fresh batch.
                                    translationObservable = createTranslationPipeline();
                                }
                                cancelled.onCompleted();
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends Pair<Boolean, CharSequence>>>() {
                            // The flag stays true, so the caller treats the original text as the
                            // final result.
                            @Override
                            public Observable<? extends Pair<Boolean, CharSequence>> call(Throwable throwable) {
                                // 翻译失败，返回原始文本
                                return Observable.just(Pair.create(true, origi));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // 用临时占位文本填充占位，再异步替换
                templateResult = Observable.merge(Observable.just(Pair.create(false, origi)), templateResult);
            } else {
                // When everything is cached, parameters and then translations are applied
                // synchronously, and a single pair flagged true is emitted on the subscribing
                // thread.
                templateResult = Observable.just(templateFormat)
                        .map(new Func1<String, CharSequence>() {
                            @Override
                            public CharSequence call(String s) {
                                return iParamReplace.replace(s, tempRes.getParams());
                            }
                        })
                        .map(new Func1<CharSequence, CharSequence>() {
                            @Override
                            public CharSequence call(CharSequence charSequence) {
                                return iReplace.replace(charSequence, lanRes);
                            }
                        })
                        .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(CharSequence content) {
                                return Pair.create(true, content);
                            }
                        })
                        .subscribeOn(Schedulers.immediate())
                        .observeOn(Schedulers.immediate());
            }

            return templateResult;
        } else {
            // The same immediate single emission as the cached path, with the text left unchanged.
            return Observable.just(Pair.create(true, origi))
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate());
        }
    }

    // 请求模版内的参数的翻译
    private synchronized Observable<Map<String, String>> requestTranslations(String[] toTranslate) {
        // connect comes before onNext so the buffer is already subscribed to the subject; ids
        // pushed to a PublishSubject with no subscriber would be lost. This method holds the same
        // lock as the error handler's swap, so the ids reach the pipeline that is returned.
        translationObservable.connect();
        pendingIds.onNext(toTranslate);
        // Every caller gets the shared observable, so all callers in one window receive the full
        // batch map, not only their own ids.
        return translationObservable;
    }


    /**
     * <p>获取资源存储器</p>
     *
     * @param currentLanguage 当前语言
     * @return 对应语言的多语言资源存储器
     */
    @NonNull
    protected synchronized nd.sdp.android.im.core.language.LanguageResourceStore getResourceStore(String currentLanguage) {
        // An empty language falls back to the language code of Locale.CHINA.
        String defaultLanguage = Locale.CHINA.getLanguage();
        if (!TextUtils.isEmpty(currentLanguage)) {
            defaultLanguage = currentLanguage;
        }

        // One store object is shared and switched between languages, so a call for another
        // language switches it for every caller; the cache methods hold the lock over the switch
        // and the read or write that follows.
        if (languageStore == null) {
            languageStore = new DefaultLanguageResourceStore(defaultLanguage);
        } else if (!defaultLanguage.equals(languageStore.getCurrentLanguage())) {
            languageStore.switchLanguage(defaultLanguage);
        }
        return languageStore;
    }


    /**
     * Signals a fetched resource result that parsed without a map or an info list.
     */
    public static class LanguageException extends RuntimeException {

        public LanguageException(String detailMessage) {
            super(detailMessage);
        }
    }
}
