/*
 * Holds one emotion package as plain fields, set one by one through setters; its fields line up
 * with the columns of PackageTable. Some values can be read under two names, or under a name that
 * differs from their setter's. The two lists are never null and are handed out live, so callers
 * that change them change the package.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;

import java.util.ArrayList;
import java.util.List;

/** An installed emotion package: where its files are (path), their extensions, and its smileys. */
public class EmotionPackage {
    private String pkgId;
    private String pkgName;
    private String path;
    private String type;
    private String smileyExt;
    private String thumbExt;
    private String visable;
    private String version;
    private String order;
    private String intro;
    private String label;
    private EmotionImgs imgs;
    private List<Smiley> smileys = new ArrayList<Smiley>();
    private List<EmotionLanguage> languages = new ArrayList<EmotionLanguage>();

    public String getPkgId() {
        return pkgId;
    }

    /**
     * Returns the same value as getPkgId, under a second name.
     */
    public String getId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Returns the value stored by setPath; the getter and the setter are named differently.
     */
    public String getLocalPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSmileyExtension() {
        return smileyExt;
    }

    public void setSmileyExt(String smileyExt) {
        this.smileyExt = smileyExt;
    }

    public String getThumbnailExtension() {
        return thumbExt;
    }

    public void setThumbExt(String thumbExt) {
        this.thumbExt = thumbExt;
    }

    public void setVisable(String visable) {
        this.visable = visable;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public EmotionImgs getImgs() {
        return imgs;
    }

    public void setImgs(EmotionImgs imgs) {
        this.imgs = imgs;
    }

    /**
     * Returns the held list itself, not a copy, so adding to it adds smileys to this package.
     */
    public List<Smiley> getSmileys() {
        return smileys;
    }

    public void setSmileys(List<Smiley> smileys) {
        // A null argument is replaced by a new empty list, so getSmileys never returns null. A
        // non-null list is stored as given, so later changes made by the caller show through.
        this.smileys = smileys == null ? new ArrayList<Smiley>() : smileys;
    }

    public List<EmotionLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<EmotionLanguage> languages) {
        // Follows the same null rule as setSmileys, which keeps getLanguages from ever returning
        // null.
        this.languages = languages == null ? new ArrayList<EmotionLanguage>() : languages;
    }
}
