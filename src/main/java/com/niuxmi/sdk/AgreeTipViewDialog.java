/*
 * Builds a dialog from the niu_agree_tip_dialog layout and wires its four buttons in the
 * constructor, so nothing else needs setting up before show. The privacy and agreement buttons
 * launch an ACTION_VIEW intent for their URL and leave the dialog open, so the user can read both
 * pages and come back. Agree and decline each dismiss the dialog and then report true or false to
 * the listener. Those two buttons are the only way shown here to close it.
 */
package com.niuxmi.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Asks the user to agree to the privacy policy and the user agreement, each opened in the browser.
 */
public class AgreeTipViewDialog extends Dialog {

    /**
     * isAgree is true from the agree button and false from the decline button.
     */
    public interface VivoAgreeTipViewDialogDialogListener {
        void onClick(boolean isAgree);
    }

    public AgreeTipViewDialog(final Context context, final String privacyUrl, final String agreementUrl,
                              final VivoAgreeTipViewDialogDialogListener listener) {
        super(context);
        setContentView(R.layout.niu_agree_tip_dialog);
        // Back presses and outside taps leave it open, so closing it always goes through agree or
        // decline.
        setCancelable(false);
        findViewById(R.id.niu_agree_tip_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
            }
        });
        findViewById(R.id.niu_agree_tip_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(agreementUrl)));
            }
        });
        findViewById(R.id.niu_agree_tip_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so whatever the listener shows
                // next does not appear beneath it.
                dismiss();
                listener.onClick(true);
            }
        });
        findViewById(R.id.niu_agree_tip_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(false);
            }
        });
    }
}
