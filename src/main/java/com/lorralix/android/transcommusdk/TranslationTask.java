/*
 * Submits a translation and reports back by posting one runnable to handler for each outcome it
 * catches. Success posts TranslationSuccessRunnable with the submitted values and group, and each
 * caught failure type posts its own runnable. The success, network, source and load runnables
 * close the shared progress dialog first.
 */
package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.translation.client.exception.ApplicationNotFoundException;
import com.lorralix.translation.client.exception.LoadException;
import com.lorralix.translation.client.exception.SourceTextUnavailableException;
import com.lorralix.translation.client.exception.TargetLanguageUnavailableException;
import com.lorralix.translation.TranslationGroup;

import java.io.IOException;

final class TranslationTask implements Runnable {

    /**
     * Package-visible because the posted runnables read parent.activity.
     */
    final TranslateActivity activity;
    private final String translation;
    private final String description;
    private final int textId;
    private final int targetLanguageId;
    private final Handler handler;
    private final ProgressDialog dialog;
    private final TranslationGroup group;
    private final ErrorMessages strings;

    TranslationTask(TranslateActivity activity, String translation, String description, int textId,
                    int targetLanguageId, Handler handler, ProgressDialog dialog, TranslationGroup group,
                    ErrorMessages strings) {
        this.activity = activity;
        this.translation = translation;
        this.description = description;
        this.textId = textId;
        this.targetLanguageId = targetLanguageId;
        this.handler = handler;
        this.dialog = dialog;
        this.group = group;
        this.strings = strings;
    }

    @Override
    public final void run() {
        // Java rejects catching a subtype after its supertype, so if the other exception types
        // extend LoadException, its catch has to stay last.
        try {
            // Runs on whatever thread calls run; every UI step after it, including dismissing
            // dialog, is posted to handler rather than done here.
            activity.apiClient.submitTranslation(translation, description, textId, targetLanguageId);
            // translation and description become the new option's first two values.
            handler.post(new TranslationSuccessRunnable(this, dialog, translation, description, group));
        } catch (IOException error) {
            // Only the network failure leaves the activity open. The other failures finish it,
            // restart it, or hand off to requestLogin.
            handler.post(new NetworkErrorRunnable(this, dialog, strings));
        } catch (ApplicationNotFoundException error) {
            handler.post(new AppNotFoundRunnable(this, dialog, strings));
        } catch (TargetLanguageUnavailableException error) {
            handler.post(new TargetLanguageUnavailableRunnable(this, dialog, strings));
        } catch (SourceTextUnavailableException error) {
            handler.post(new SourceErrorRunnable(this, dialog, strings));
        } catch (LoadException error) {
            handler.post(new LoadErrorRunnable(this, dialog));
        }
    }
}
