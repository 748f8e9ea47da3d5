/*
 * Shows the PGP state of a message: an optional signature row with the signer and key id, and a
 * button that offers to decrypt or verify. initViews must run after the child views exist and
 * before bindCryptoData. bindCryptoData fills the signature row from PgpData first, then sets the
 * panel's and button's visibility from whether decrypted data exists and what the provider detects
 * in the message.
 */
package com.cyrovio.mailapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.crypto.CryptoProvider;
import com.melletix.k9.crypto.PgpData;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;

public class MessageCryptoView extends LinearLayout {
    private LinearLayout signatureLayout = null;
    private Button decryptButton;
    Activity activity;
    private ImageView signatureStatusIcon = null;
    private TextView userIdView = null;
    private TextView userIdRestView = null;
    private Context context;

    public MessageCryptoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * The signature row starts invisible, so it keeps its space but shows nothing until a
     * signature is bound.
     */
    public void initViews() {
        signatureLayout = (LinearLayout) findViewById(ResourceIds.crypto_signature);
        signatureStatusIcon = (ImageView) findViewById(ResourceIds.ic_crypto_signature_status);
        userIdView = (TextView) findViewById(ResourceIds.userId);
        userIdRestView = (TextView) findViewById(ResourceIds.userIdRest);
        signatureLayout.setVisibility(INVISIBLE);

        decryptButton = (Button) findViewById(ResourceIds.btn_decrypt);
    }

    public void bindCryptoData(final CryptoProvider provider, PgpData pgpData, final Message message) {
        // A key id of zero is treated as no signature.
        if (pgpData.getSignatureKeyId() != 0) {
            // Only the low 32 bits are shown, e.g. 0x1122334455667788 becomes "55667788".
            userIdRestView.setText(context.getString(
                                       R.string.key_id,
                                       Long.toHexString(pgpData.getSignatureKeyId() & 0xFFFFFFFFL)));

            String uid = pgpData.getSignatureUserId();
            if (uid == null) {
                uid = context.getString(R.string.unknown_crypto_signature_user_id);
            }
            // Splits once at the first " <". "Name <addr>" shows "Name", and "<addr>" replaces the
            // key id text. A uid without " <" keeps the key id line.
            String[] chunks = uid.split(" <", 2);
            String userId = chunks[0];
            if (chunks.length > 1) {
                userIdRestView.setText("<" + chunks[1]);
            }
            userIdView.setText(userId);
            if (pgpData.getSignatureSuccess()) {
                signatureStatusIcon.setImageResource(DrawableIds.overlay_ok);
            } else {
                if (pgpData.getSignatureUnknown()) {
                    signatureStatusIcon.setImageResource(DrawableIds.overlay_error);
                } else {
                    signatureStatusIcon.setImageResource(DrawableIds.overlay_error);
                }
            }
            signatureLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            signatureLayout.setVisibility(INVISIBLE);
        }

        // The branches are ordered so the middle one runs only with a non-null message, which the
        // provider checks need.
        if (message == null && pgpData.getDecryptedData() == null) {
            // Neither a message nor decrypted data: nothing to show
            setVisibility(GONE);
        } else if (pgpData.getDecryptedData() == null) {
            // Check if we need to display the "decrypt" button
            decryptButton.setOnClickListener(new DecryptClickListener(this, message, provider, pgpData));
            // The button is shown before its label is chosen; when the message is neither
            // encrypted nor signed, the whole panel is hidden instead.
            decryptButton.setVisibility(VISIBLE);
            if (provider.isEncrypted(message)) {
                decryptButton.setText(R.string.btn_decrypt);
                setVisibility(VISIBLE);
            } else if (provider.isSigned(message)) {
                decryptButton.setText(R.string.btn_verify);
                setVisibility(VISIBLE);
            } else {
                // With no inline PGP found, a PGP/MIME part only triggers a toast. A
                // MessagingException from the lookup is swallowed and the panel stays hidden.
                setVisibility(GONE);

                try {
                    // PGP/MIME messages are not supported
                    Part part =
                        MimeUtility.findFirstPartByMimeType(message, "application/pgp-encrypted");
                    if (part != null) {
                        Toast.makeText(
                            context,
                            R.string.pgp_mime_unsupported, Toast.LENGTH_LONG).show();
                    }
                } catch (MessagingException e) {
                    // Body part not found ==> ignore
                }
            }
        } else {
            // The message was decrypted
            if (pgpData.getSignatureKeyId() == 0) {
                // Nothing to do
                setVisibility(GONE);
            } else {
                // Decrypted and signed: the signature row stays, and the button is removed.
                decryptButton.setVisibility(GONE);
            }
        }
    }


    public void hide() {
        setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
