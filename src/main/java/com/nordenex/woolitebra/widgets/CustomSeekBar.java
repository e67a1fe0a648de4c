/*
 * A composite Android view that pairs a SeekBar and a label with a value display, which is either
 * a read-only TextView or an editable EditText depending on mAllowEditTextField. Callers configure
 * it through one of the public setValuesRange overloads. Most of them store min, max, step and
 * decimal, size the bar as (max - min) / step positions and install a change listener that turns a
 * thumb position back into a value for the display. One overload instead maps positions to entries
 * of an int array. getDoubleProgress and getIntegerProgress parse whichever display is visible,
 * while setProgress turns a value into a position and posts the update through mHandler.
 */
package com.nordenex.woolitebra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordenex.woolitebra.R;
import com.nordenex.woolitebra.framework.BaseActivity;
import com.nordenex.woolitebra.util.FormatterHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class CustomSeekBar extends LinearLayout {

    private SeekBar seekBar;
    private TextView mSeekProgressTxtView;
    private EditText mSeekProgressEditTxt;
    private TextView seekLabel;
    private Context mContext;

    /**
     * Chooses which display is shown, which one the getters read and which one setProgress(String)
     * writes. init sets it to false, and only the overloads taking allowEditTextField change it.
     */
    private boolean mAllowEditTextField;
    /**
     * Bound to the Looper of the thread that constructs the view; setProgress(Double) posts its UI
     * update here.
     */
    private Handler mHandler = new Handler();

    private String mWarningMsg;
    /**
     * Null until a min/max/step overload runs. setProgress(Double) and the focus listener unbox
     * them, so one of those overloads must be called before either is used.
     */
    private Double mMax, mMin, mStep;
    /**
     * Passed to FormatterHelper whenever a value is formatted for display or calculation.
     */
    private int mDecimal;

    // Validates the typed value once the edit field loses focus
    View.OnFocusChangeListener onFocusChangeListener = (new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs only when focus is lost and the field holds text, so an empty field is never
            // validated or warned about.
            if (!hasFocus && mSeekProgressEditTxt.getText() != null && mSeekProgressEditTxt.getText().toString().length() > 0) {
                Double value = FormatterHelper.formatToCalc(mSeekProgressEditTxt.getText().toString());
                // Rejects unparsable text (null) or values outside the bounds. The bounds are
                // inclusive: with min 0 and max 10, 10 passes and 10.5 fails.
                if (value == null || value > mMax || value < mMin) {
                    ((BaseActivity) mContext).showFragmentDialog(mContext.getString(R.string.warning), mWarningMsg, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) mContext).dismissFragmentDialog();
                            // Clearing the rejected text makes the getters return null until a new
                            // value is entered.
                            mSeekProgressEditTxt.setText("");
                        }
                    });
                } else {
                    // An accepted value moves the thumb to the nearest step and rewrites the field
                    // in formatted form.
                    setProgress(value);
                }
            }
        }
    });
    /**
     * Set only by the int[] overload. While it is non-null, setProgress(Double) looks the value up
     * by index instead of computing the position from mMin and mStep.
     */
    private int[] mValueList;


    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        String label = "";
        int labelSize = 14;


        // Reads label and labelSize from the CustomSeekBar styleable. labelSize is an int applied
        // later in sp, with a default of 14.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        int attrCount = attributes.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.CustomSeekBar_label:
                    label = attributes.getString(attr);
                    break;
                case R.styleable.CustomSeekBar_labelSize:
                    labelSize = attributes.getInt(attr, 14);
                    break;
                default:
                    // Unrecognised attributes are only logged; they do not fail inflation.
                    Log.d("TAG", "Unknown attribute for " + getClass().toString() + ": " + attr);
                    break;
            }
        }
        // The TypedArray must be recycled after use, and nothing reads it after this point.
        attributes.recycle();

        init(label, labelSize);
    }

    private void init(String label, Integer labelSize) {
        // Inflates into this LinearLayout itself; the findViewById lookups below depend on the ids
        // defined in view_custom_seekbar.
        inflate(getContext(), R.layout.view_custom_seekbar, this);
        this.mSeekProgressTxtView = (TextView) findViewById(R.id.seekbar_progress_txt);
        this.mSeekProgressEditTxt = (EditText) findViewById(R.id.seekbar_progress_edit);
        this.seekBar = (SeekBar) findViewById(R.id.seekbar);
        this.seekLabel = (TextView) findViewById(R.id.seekbar_label);
        this.seekLabel.setText(label);
        this.seekLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(labelSize));
        // New instances start in read-only mode with the TextView shown.
        mAllowEditTextField = false;

        // Set the correct Keyboard listener
        NumberFormat nf = NumberFormat.getInstance();
        // Limits typing to digits plus the default locale's decimal separator, so a minus sign
        // cannot be entered. If the instance is not a DecimalFormat, no key listener is set.
        if (nf instanceof DecimalFormat) {
            DecimalFormatSymbols sym = ((DecimalFormat) nf).getDecimalFormatSymbols();
            if (sym.getDecimalSeparator() == ',') {
                mSeekProgressEditTxt.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            } else {
                mSeekProgressEditTxt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            }
        }
    }


    /**
     * Method to setup the ranges for the seek bar
     *
     * @param valueList
     * @param defaultValue
     */
    public void setValuesRange(final int[] valueList, int defaultValue) {
        // Leaves mAllowEditTextField unchanged, so this overload keeps whichever display mode was
        // last set.
        showOrHideEditValue();
        mValueList = valueList;
        // Positions 0..length-1 are indices into the array. For example, with [5, 10, 20] the max
        // is 2 and position 1 shows 10.
        this.seekBar.setMax(valueList.length - 1);
        // If defaultValue is not in the array, the current progress and text are left as they
        // were.
        for (int i = 0; i < valueList.length; i++) {
            if (valueList[i] == defaultValue) {
                this.seekBar.setProgress(i);
                this.mSeekProgressTxtView.setText(String.valueOf(valueList[i]));
                break;
            }
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Check if the change came from user
                if (fromUser) {
                    // Writes straight to the TextView, even when the edit field is the one shown.
                    String value = String.valueOf(valueList[progress]);
                    mSeekProgressTxtView.setText(value);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Method to setup the ranges for the seek bar
     *
     * @param min                Min Value
     * @param max                Max Value
     * @param step               Step
     * @param decimal
     */
    public void setValuesRange(int min, int max, int step, boolean allowEditTextField, int decimal) {
        setValuesRange(min, max, step, allowEditTextField, "", decimal);
    }

    public void setValuesRange(final int min, final int max, final int step, boolean allowEditTextField, String warningMsg, int decimal) {
        mAllowEditTextField = allowEditTextField;
        showOrHideEditValue();
        mMin = Double.valueOf(min);
        mMax = Double.valueOf(max);
        mStep = Double.valueOf(step);
        mDecimal = decimal;
        mWarningMsg = warningMsg;

        // Integer division truncates. With min 0, max 10 and step 3 the max is 3, so the last
        // position shows 9 and 10 cannot be reached by dragging.
        this.seekBar.setMax((max -min)/step);

        // When editing is disallowed, a focus listener attached by an earlier call is not removed.
        if (allowEditTextField) {
            mSeekProgressEditTxt.setOnFocusChangeListener(onFocusChangeListener);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Integer arithmetic; the result goes to setProgress(String), which writes
                    // whichever display is visible.
                    setProgress(String.valueOf(min + (step * progress)));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Method to setup the ranges for the seek bar
     *
     * @param min                Min Value
     * @param max                Max Value
     * @param step               Step
     * @param defaultValue
     * @param decimal
     */
    public void setValuesRange(final int min, final int max, final int step, int defaultValue, int decimal) {
        // This overload does not change mAllowEditTextField or mWarningMsg.
        this.mMin = Double.valueOf(min);
        this.mMax = Double.valueOf(max);
        this.mStep = Double.valueOf(step);
        this.mDecimal = decimal;

        showOrHideEditValue();

        this.seekBar.setMax((max -min)/step);
        // Truncates to a step position. With min 0, step 5 and default 12 the position is 2, and
        // the text shows 10.
        Integer value = ((defaultValue -min)/step);
        this.seekBar.setProgress(value);
        this.mSeekProgressTxtView.setText(String.valueOf((value * step) + min));

        // The int helper's listener writes only to the TextView.
        setValuesRange(min, step);
    }

    /**
     * Method to setup Range for the seek bar
     *
     * @param min   Min value
     * @param max   Max Value
     * @param step  Step
     * @param defaultValue
     * @param decimal
     */
    public void setValuesRange(Double min, Double max, Double step, Double defaultValue, int decimal) {
        showOrHideEditValue();

        this.mMin = min;
        this.mMax = max;
        this.mStep = step;
        this.mDecimal = decimal;

        this.seekBar.setMax((int) ((max - min) / step));
        // The position is passed through formatToCalc with mDecimal and then truncated by
        // intValue. With min 0.5, step 0.25 and default 1.25 this gives 3.0, so position 3 is set
        // and 1.25 is shown.
        Integer value = Double.valueOf(FormatterHelper.formatToCalc(((defaultValue - min) / step), this.mDecimal)).intValue();
        this.seekBar.setProgress(value);
        this.mSeekProgressTxtView.setText(FormatterHelper.formatToShow(min + (value * step), this.mDecimal));

        // The Double helper's listener writes through setProgress(String), so it respects the
        // display mode.
        setValuesRange(min, step);
    }

    /**
     * Method to setup Range for the seek bar
     *
     * @param min        Min value
     * @param max        Max Value
     * @param step       Step
     * @param radioGroup
     * @param check
     * @param allowEditTextField
     * @param decimal
     */
    public void setValuesRange(final Double min, final Double max, final Double step, final RadioGroup radioGroup, final int check, boolean allowEditTextField, int decimal) {
        setValuesRange(min, max, step, radioGroup, check, allowEditTextField, "", decimal);
    }

    public void setValuesRange(final Double min, final Double max, final Double step, final RadioGroup radioGroup, final int check, boolean allowEditTextField, String warningMsg, int decimal) {
        mAllowEditTextField = allowEditTextField;
        showOrHideEditValue();
        this.mMin = min;
        this.mMax = max;
        this.mStep = step;
        this.mDecimal = decimal;
        this.mWarningMsg = warningMsg;

        // The cast truncates a fractional step count, dropping a partial last step.
        this.seekBar.setMax((int) ((max - min) / step));

        if (allowEditTextField) {
            mSeekProgressEditTxt.setOnFocusChangeListener(onFocusChangeListener);
        }

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    String value = FormatterHelper.formatToShow(min + (progress * step), mDecimal);
                    setProgress(value);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar selects the given radio button id in the group.
                radioGroup.check(check);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Method to setup Range for the seek bar
     *
     * @param min        Min value
     * @param max        Max Value
     * @param step       Step
     * @param allowEditTextField
     * @param decimal
     */
    public void setValuesRange(final Double min, final Double max, final Double step, boolean allowEditTextField, String warningMsg, int decimal) {
        // The bar's current progress and the display text are not set here; only range, mode and
        // listeners are.
        mAllowEditTextField = allowEditTextField;
        showOrHideEditValue();
        this.mMin = min;
        this.mMax = max;
        this.mStep = step;
        this.mDecimal = decimal;
        this.mWarningMsg = warningMsg;

        if (allowEditTextField) {
            mSeekProgressEditTxt.setOnFocusChangeListener(onFocusChangeListener);
        }

        this.seekBar.setMax((int) ((max - min) / step));
        setValuesRange(min, step);
    }

    /**
     * Method to setup Range for the seek bar
     *
     * @param min   Min value
     * @param step  Step
     */
    private void setValuesRange(final int min, final int step) {
        // Writes to the TextView regardless of mode.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Check if the change came from user
                if (fromUser) {
                    mSeekProgressTxtView.setText(String.valueOf(min + (step * progress)));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setValuesRange(final Double min, final Double step) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Check if the change came from user
                if (fromUser) {
                    // Reads mDecimal when the callback fires, so a later overload's decimal
                    // setting applies here too.
                    String value = FormatterHelper.formatToShow(min + (progress * step), mDecimal);
                    setProgress(value);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Method to get the seek bar progress
     *
     * @return
     */
    public Double getDoubleProgress() {
        // Returns null when the visible display is empty. In edit mode this is the typed text,
        // which may not yet have been validated.
        Double progressValue = null;
        if (mAllowEditTextField) {
            if (this.mSeekProgressEditTxt.getText() != null && !TextUtils.isEmpty(this.mSeekProgressEditTxt.getText())) {
                progressValue = FormatterHelper.formatToCalc(this.mSeekProgressEditTxt.getText().toString());
            }
        } else {
            if (this.mSeekProgressTxtView.getText() != null && !TextUtils.isEmpty(this.mSeekProgressTxtView.getText())) {
                progressValue = FormatterHelper.formatToCalc(this.mSeekProgressTxtView.getText().toString());
            }
        }

        return progressValue;
    }


    public Integer getIntegerProgress() {
        Integer integer = null;
        if (mAllowEditTextField) {
            if (this.mSeekProgressEditTxt.getText() != null && !TextUtils.isEmpty(this.mSeekProgressEditTxt.getText())) {
                Double value = FormatterHelper.formatToCalc(this.mSeekProgressEditTxt.getText().toString());
                // A parse result of null is passed through as null.
                integer = value != null ? value.intValue() : null;
            }
        } else {
            if (this.mSeekProgressTxtView.getText() != null && !TextUtils.isEmpty(this.mSeekProgressTxtView.getText())) {
                // intValue truncates toward zero, so 7.9 becomes 7.
                integer = FormatterHelper.formatToCalc(this.mSeekProgressTxtView.getText().toString()).intValue();
            }
        }

        return integer;
    }

    public void setLabel(Spanned label) {
        this.seekLabel.setText(label);
    }

    /**
     * Unboxes the argument, so passing null throws.
     */
    public void setProgress(final Integer progress) {
        setProgress(progress.doubleValue());
    }

    public void setProgress(final Double progress) {
        Integer position = 0;

        if (mValueList != null) {
            for (int i = 0; i < mValueList.length; i++) {
                // Compares against the truncated value, so 10.7 matches an entry of 10. When
                // nothing matches, position stays 0.
                if (mValueList[i] == progress.intValue()) {
                    position = i;
                    break;
                }
            }
        } else {
            // Rounds to the nearest step. With min 0 and step 0.5, a value of 1.3 gives 2.6, which
            // rounds to 3, so the thumb sits at 1.5.
            position = (int) Math.round((progress - mMin) / mStep);
        }

        final int finalPosition = position;
        // The thumb and the text are updated together in a later message on mHandler's thread, not
        // synchronously.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                seekBar.setProgress(finalPosition);
                // Shows the requested value formatted with mDecimal, not the snapped step value;
                // in the example above the text reads 1.3.
                setProgress(FormatterHelper.formatToShow(progress, mDecimal));
            }
        });
    }

    /**
     * Exactly one of the two displays is visible at a time, matching the one the getters read.
     */
    private void showOrHideEditValue() {
        if (mAllowEditTextField) {
            this.mSeekProgressEditTxt.setVisibility(View.VISIBLE);
            this.mSeekProgressTxtView.setVisibility(View.GONE);
        } else {
            this.mSeekProgressEditTxt.setVisibility(View.GONE);
            this.mSeekProgressTxtView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Targets the same display the getters read, so a value set here is what they return.
     */
    private void setProgress(String value) {
        if (mAllowEditTextField) {
            this.mSeekProgressEditTxt.setText(value);
        } else {
            this.mSeekProgressTxtView.setText(value);
        }
    }
}
