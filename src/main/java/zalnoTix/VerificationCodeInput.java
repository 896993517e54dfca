/*
 * A digits-only text box capped at CODE_LENGTH characters. It passes every beforeTextChanged call
 * to its listener. It calls onCodeChanged each time a change leaves the text exactly CODE_LENGTH
 * characters long.
 */
package zalnoTix;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The six-digit code box: it tells its listener of every change, and of the code once complete. */
public class VerificationCodeInput extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;

    public interface OnCodeChangedListener {
        void onBeforeCodeChanged(CharSequence text, int start, int count, int after);

        void onCodeChanged(CharSequence code);
    }

    private OnCodeChangedListener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set earlier, including one from an XML maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Until a listener is set, changes are not reported, and setting one later does
                // not replay them.
                if (listener != null) {
                    listener.onBeforeCodeChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter keeps the text at six characters or fewer. This therefore
                // fires when a change leaves exactly six, such as typing the sixth digit or
                // pasting a longer code that gets cut to six.
                if (listener != null && s.length() == CODE_LENGTH) {
                    listener.onCodeChanged(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnCodeChangedListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // The empty text triggers onBeforeCodeChanged but never onCodeChanged, since its length is
        // 0.
        setText("");
    }
}
