// Stand-in for an Intercom survey callback missing from the served 17.4.7: the time picked becomes the question's answer.
package io.intercom.android.sdk.survey.ui.questiontype;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import io.intercom.android.sdk.survey.ui.models.Answer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class b {
    @SuppressWarnings("unchecked")
    public b(MaterialTimePicker picker, Object answer, Function1<?, Unit> onAnswer, View view) {
        long date = answer instanceof Answer.DateTimeAnswer ? ((Answer.DateTimeAnswer) answer).getDate() : -1L;
        ((Function1<Object, Unit>) onAnswer).invoke(new Answer.DateTimeAnswer(date, picker.getHour(), picker.getMinute()));
    }
}
