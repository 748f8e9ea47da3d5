/*
 * Records the carrier chosen in the quick-register dialog's radio group as a one-letter code on
 * the span.
 */
package com.cyrovio.mail189.activity.setup;

import android.widget.RadioGroup;

import com.cyrovio.mailapp.ResourceIds;

class OperatorCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final QuickRegisterSpan span;

    OperatorCheckedListener(final QuickRegisterSpan span) { this.span = span; }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Each known radio id maps to "D", "Y" or "L"; any other id leaves the code unchanged.
        if (checkedId == ResourceIds.dianxin) {
            span.operator = "D";
        }else if (checkedId == ResourceIds.yidong) {
            span.operator = "Y";
        }else if (checkedId == ResourceIds.liantong) {
            span.operator = "L";
        }
    }
}
