package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.melletix.k9.crypto.CryptoProvider;

/**
 * Handles the signature checkbox: checking asks the provider for a secret key, unchecking clears
 * the key.
 */
class SignatureCheckBoxListener implements OnClickListener
{
    final MessageCompose compose;

    private final CryptoProvider provider;

    SignatureCheckBoxListener(final MessageCompose compose, final CryptoProvider provider) {

        this.compose = compose;
        this.provider = provider;
    }

    @Override
    public void onClick(final View v) {
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            // Set before the provider call so it already holds while key selection is in progress.
            compose.signatureChecked = true;
            // Have the provider select a secret key.
            if (!provider.selectSecretKey(compose, compose.identity)) {
                // Key selection could not be started, so the flag is cleared.
                compose.signatureChecked = false;
            }
            // Unchecked in both cases; signatureChecked alone keeps the pending choice.
            checkBox.setChecked(false);
        }
        else {
            // A key id of 0 clears the signature key before the state is refreshed.
            compose.cryptoInfo.setSignatureKeyId(0L);
            compose.updateSignatureState();
        }
    }
}
