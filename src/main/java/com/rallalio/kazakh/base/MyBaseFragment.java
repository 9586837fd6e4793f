package com.rallalio.kazakh.base;

import android.os.Bundle;
import android.view.*;

import androidx.fragment.app.Fragment;

import com.rallalio.kazakh.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.*;

import java.lang.reflect.*;

public abstract class MyBaseFragment<T> extends Fragment {

    public static final String WX_APP_ID = "wx0000000000000000";

    protected T binding;
    private IWXAPI api;

    // Binding FragmentHomeBinding inflates layout fragment_home and gets each view by its field's name.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            String layout = type.getSimpleName().replace("Binding", "").replaceAll("\\B[A-Z]", "_$0").toLowerCase();
            View root = inflater.inflate(R.layout.class.getField(layout).getInt(null), container, false);
            binding = type.newInstance();
            for (Field field : type.getFields()) {
                field.set(binding, root.findViewById(R.id.class.getField(field.getName()).getInt(null)));
            }
            return root;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) { init(); }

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
