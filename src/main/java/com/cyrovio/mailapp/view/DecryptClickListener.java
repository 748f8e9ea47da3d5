/*
 * Starts PGP decryption of a shown message when tapped. It pulls the message text and hands it,
 * with the PgpData, to the CryptoProvider, using the crypto view's activity.
 */
package com.cyrovio.mailapp.view;

import android.util.Log;
import android.view.View;

import com.melletix.k9.crypto.CryptoProvider;
import com.melletix.k9.crypto.PgpData;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;

class DecryptClickListener implements View.OnClickListener {

    final MessageCryptoView cryptoView;

    private final Message message;

    private final CryptoProvider cryptoProvider;

    private final PgpData pgpData;


    DecryptClickListener(MessageCryptoView cryptoView, Message message, CryptoProvider cryptoProvider,
            PgpData pgpData) {

        this.cryptoView = cryptoView;
        this.message = message;
        this.cryptoProvider = cryptoProvider;
        this.pgpData = pgpData;
    }


    @Override
    public void onClick(View view) {
        try {

            final String text;

            // Prefers a text/plain part and falls back to text/html; if neither exists, null text
            // is passed on to decrypt.
            Part part = MimeUtility.findFirstPartByMimeType(message, "text/plain");
            if (part == null) {
                part = MimeUtility.findFirstPartByMimeType(message, "text/html");
            }
            if (part != null) {
                text = MimeUtility.getTextFromPart(part);
            } else {
                text = null;
            }

            cryptoProvider.decrypt(cryptoView.activity, text, pgpData);

        } catch (MessagingException e) {
            // A failure reading the part is only logged, and the click then does nothing further.
            Log.e("k9", "Unable to decrypt email.", e);
        }
    }
}
