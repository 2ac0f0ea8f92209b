/*
 * Holds an application's code, whether login is optional, and its source and target language
 * arrays; the four-argument constructor only delegates to the setters. The no-argument constructor
 * leaves the arrays null and loginOptional false until they are set.
 */
package com.lorralix.translation;

public final class TranslationConfig extends ConfigBase {

    private String applicationCode;
    private boolean loginOptional;
    /**
     * Stored and returned by reference, so changing an array after TransCommuActivity fills its
     * spinners breaks the position-to-language mapping.
     */
    private Language[] sourceLanguages;
    private Language[] targetLanguages;

    public TranslationConfig() {
    }

    public TranslationConfig(String applicationCode, boolean loginOptional, Language[] sourceLanguages, Language[] targetLanguages) {
        setApplicationCode(applicationCode);
        setLoginOptional(loginOptional);
        setSourceLanguages(sourceLanguages);
        setTargetLanguages(targetLanguages);
    }

    public final void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public final void setLoginOptional(boolean loginOptional) {
        this.loginOptional = loginOptional;
    }

    public final void setSourceLanguages(Language[] sourceLanguages) {
        this.sourceLanguages = sourceLanguages;
    }

    public final boolean isLoginOptional() {
        return loginOptional;
    }

    public final void setTargetLanguages(Language[] targetLanguages) {
        this.targetLanguages = targetLanguages;
    }

    public final Language[] getSourceLanguages() {
        return sourceLanguages;
    }

    public final Language[] getTargetLanguages() {
        return targetLanguages;
    }

    public final String getApplicationCode() {
        return applicationCode;
    }
}
