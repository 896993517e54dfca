package app.net.api;

import androidx.lifecycle.MutableLiveData;

/**
 * 成员使用方法
 * 发射值 BoolLiveData.instance.postValue(value)
 * 监听值观察者模式
 * new Observer<Boolean>() {
 *     @Override
 *     public void onChanged(Boolean value) {
 *         // do your stuff
 *     }
 * }
 */
public final class BoolLiveData extends MutableLiveData<Boolean> {
    /**
     * One shared instance; postValue works from any thread, and observers see only the latest of
     * several quick posts.
     */
    public static final BoolLiveData instance = new BoolLiveData();
}
