/*
 * Base for pages backed by a binding class that is found from the subclass's generic argument.
 * onCreateView reads that class's static LAYOUT id, inflates it, passes the root to its one-View
 * constructor and then calls init. The WeChat login needs regToWx before login, because login uses
 * the api field that regToWx sets.
 */
package com.rallalio.kazakh.base;

import android.os.Bundle;
import android.view.*;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.*;

import java.lang.reflect.ParameterizedType;

public abstract class MyBaseFragment<T> extends Fragment {

    public static final String WX_APP_ID = "wx0000000000000000";
    protected T binding;
    private IWXAPI api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Works only when the concrete class directly extends MyBaseFragment with a real class
        // argument; otherwise the cast or the index fails at runtime, and that error is not
        // wrapped below.
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            View root = inflater.inflate(type.getField("LAYOUT").getInt(null), container, false);
            binding = type.getConstructor(View.class).newInstance(root);
            init();
            return root;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract void init();

    protected void regToWx() {
        api = WXAPIFactory.createWXAPI(requireActivity(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    protected void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }
}
