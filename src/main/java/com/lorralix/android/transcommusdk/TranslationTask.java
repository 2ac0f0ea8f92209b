package com.lorralix.android.transcommusdk;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lorralix.translation.client.exception.ApplicationNotFoundException;
import com.lorralix.translation.client.exception.LoadException;
import com.lorralix.translation.client.exception.SourceTextUnavailableException;
import com.lorralix.translation.client.exception.TargetLanguageUnavailableException;
import com.lorralix.translation.TranslationGroup;

import java.io.IOException;

/**
 * Never touches the UI directly. Success and each of the five caught failures are posted through
 * handler, and every posted runnable dismisses dialog first.
 */
final class TranslationTask implements Runnable {

    final TranslateActivity activity;
    private final String sourceCode;
    private final String targetCode;
    private final int sourceId;
    private final int targetId;
    private final Handler handler;
    private final ProgressDialog dialog;
    private final TranslationGroup text;
    private final ErrorMessages strings;

    TranslationTask(TranslateActivity activity, String sourceCode, String targetCode, int sourceId,
                    int targetId, Handler handler, ProgressDialog dialog, TranslationGroup text,
                    ErrorMessages strings) {
        this.activity = activity;
        this.sourceCode = sourceCode;
        this.targetCode = targetCode;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.handler = handler;
        this.dialog = dialog;
        this.text = text;
        this.strings = strings;
    }

    /**
     * Any exception other than these five is not caught here, so nothing is posted and dialog
     * stays open.
     */
    @Override
    public final void run() {
        try {
            activity.apiClient.submitTranslation(sourceCode, targetCode, sourceId, targetId);
            // sourceCode and targetCode become the new option's first two values.
            handler.post(new TranslationSuccessRunnable(this, dialog, sourceCode, targetCode, text));
        } catch (IOException error) {
            // Only the network failure leaves the activity open. The other failures finish it,
            // restart it, or hand off to requestLogin.
            handler.post(new NetworkErrorRunnable(this, dialog, strings));
        } catch (ApplicationNotFoundException error) {
            handler.post(new LanguageErrorRunnable(this, dialog, strings));
        } catch (TargetLanguageUnavailableException error) {
            handler.post(new TextErrorRunnable(this, dialog, strings));
        } catch (SourceTextUnavailableException error) {
            handler.post(new SourceErrorRunnable(this, dialog, strings));
        } catch (LoadException error) {
            handler.post(new LoadErrorRunnable(this, dialog));
        }
    }
}
