package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telsalia.ilife.common.account.AccountTools;

/**
 * Content of the legacy mobile authorization page. Authorization is done by the current login
 * flow: on first start the "account/login" page is opened with the host's extras and the host
 * page closes. Leaving with back tells listeners the login was cancelled.
 */
public class MobileAuthorFragment extends Fragment {

    private boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        started = savedInstanceState != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || getActivity() == null) {
            return;
        }
        started = true;
        RouteParams params = new RouteParams();
        Bundle extras = getActivity().getIntent() != null ? getActivity().getIntent().getExtras() : null;
        if (extras != null) {
            params.putBundle("EXTRA", extras);
        }
        params.start(getActivity(), "account/login");
        getActivity().finish();
    }

    /** Called by the host page when the user goes back. */
    public void handleBack() {
        if (getContext() != null) {
            Intent intent = new Intent(AccountTools.MOBILE_ACCOUNT_LOGIN_CANCEL);
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }
}
