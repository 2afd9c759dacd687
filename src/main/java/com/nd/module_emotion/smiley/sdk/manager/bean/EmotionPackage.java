package com.nd.module_emotion.smiley.sdk.manager.bean;

public class EmotionPackage {
    public java.lang.CharSequence getPkgId() { return null; }
    public void setPkgId(java.lang.String a0) { }
    public void setPkgName(java.lang.String a0) { }
    public void setPath(java.lang.String a0) { }
    public void setType(java.lang.String a0) { }
    public void setSmileyExt(java.lang.String a0) { }
    public void setThumbExt(java.lang.String a0) { }
    public void setVisable(java.lang.String a0) { }
    public void setVersion(java.lang.String a0) { }
    public void setOrder(java.lang.String a0) { }
    public void setIntro(java.lang.String a0) { }
    public void setLabel(java.lang.String a0) { }
    public void setImgs(com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs a0) { }
    public void setSmileys(java.util.List<com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley> a0) { }
    public void setLanguages(java.util.List<com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage> a0) { }
    public java.util.List<com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley> getSmileys() { return null; }
    public java.lang.String getLocalPath() { return null; }
    public java.lang.Object getSmileyExtension() { return null; }
    public java.lang.Object getThumbnailExtension() { return null; }
    public java.lang.String getId() { return null; }
}
