/*
 * Turns a three-argument callback into a LiveData update. invoke casts its arguments to Boolean,
 * String and String and passes them to onResult. That method forwards only the third one, and only
 * when the flag is false.
 */
package zalnoTix;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SpeechRecordView$1 extends Lambda implements Function3 {
   public final MutableLiveData<String> triggerLiveData;

   public SpeechRecordView$1(MutableLiveData<String> triggerLiveData) {
      super(3);
      this.triggerLiveData = triggerLiveData;
   }

   @Override
   public Object invoke(Object first, Object second, Object third) {
      this.onResult((Boolean) first, (String) second, (String) third);
      return Unit.INSTANCE;
   }

   // Posts the recognized text when the flag is not set.
   public final void onResult(boolean flag, String extra, String resultText) {
      // postValue is allowed from any thread and hands the text to observers on the main thread.
      // The second argument is never used, and a null first argument throws when it is unboxed.
      if (!flag) {
         this.triggerLiveData.postValue(resultText);
      }

   }
}
