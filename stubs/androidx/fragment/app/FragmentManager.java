// Stand-in for AndroidX FragmentManager (not served here): adds, removes, shows and hides fragments in container views and moves them with their host.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;
    static final String SAVED_STATE_KEY = "android:support:fragments";

    public interface BackStackEntry {
        int getId();

        String getName();
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        }

        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        }

        public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        }

        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        }

        public void onFragmentStarted(FragmentManager fm, Fragment f) {
        }

        public void onFragmentResumed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentPaused(FragmentManager fm, Fragment f) {
        }

        public void onFragmentStopped(FragmentManager fm, Fragment f) {
        }

        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        }

        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        }

        public void onFragmentDetached(FragmentManager fm, Fragment f) {
        }
    }

    private interface CallbackCall {
        void call(FragmentLifecycleCallbacks cb, FragmentManager fm);
    }

    private static final class CallbackHolder {
        final FragmentLifecycleCallbacks callbacks;
        final boolean recursive;

        CallbackHolder(FragmentLifecycleCallbacks callbacks, boolean recursive) {
            this.callbacks = callbacks;
            this.recursive = recursive;
        }
    }

    private interface PendingAction {
        void run();
    }

    FragmentHostCallback<?> mHost;
    Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<BackStackRecord> mBackStack = new ArrayList<>();
    private final ArrayList<PendingAction> mPendingActions = new ArrayList<>();
    private final ArrayList<OnBackStackChangedListener> mBackStackListeners = new ArrayList<>();
    private final ArrayList<CallbackHolder> mLifecycleCallbacks = new ArrayList<>();
    int mCurState = Fragment.INITIALIZING;
    boolean mStateSaved;
    boolean mDestroyed;
    private boolean mExecuting;
    private boolean mCommitScheduled;
    private int mNextBackStackIndex;

    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };

    public FragmentManager() {
    }

    // ---- host wiring ----

    void attachController(FragmentHostCallback<?> host, Fragment parent) {
        if (mHost != null) throw new IllegalStateException("Already attached");
        mHost = host;
        mParent = parent;
        mDestroyed = false;
    }

    void detachController() {
        mHost = null;
        mParent = null;
    }

    // ---- public API ----

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    @Deprecated
    public FragmentTransaction openTransaction() {
        return beginTransaction();
    }

    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mFragmentId == id) return f;
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (f.mFragmentId == id) return f;
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) return f;
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    public List<Fragment> getFragments() {
        if (mAdded.isEmpty()) return Collections.emptyList();
        return new ArrayList<>(mAdded);
    }

    public Fragment getPrimaryNavigationFragment() {
        return null;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public boolean isStateSaved() {
        return mStateSaved || (mParent != null && mParent.mFragmentManager != null && mParent.mFragmentManager.isStateSaved());
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        return mBackStack.get(index);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mBackStackListeners.add(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mBackStackListeners.remove(listener);
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb, boolean recursive) {
        mLifecycleCallbacks.add(new CallbackHolder(cb, recursive));
    }

    public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb) {
        for (int i = mLifecycleCallbacks.size() - 1; i >= 0; i--) {
            if (mLifecycleCallbacks.get(i).callbacks == cb) mLifecycleCallbacks.remove(i);
        }
    }

    public void putFragment(Bundle bundle, String key, Fragment fragment) {
        if (fragment.mFragmentManager != this) throw new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager");
        bundle.putString(key, fragment.mWho);
    }

    public Fragment getFragment(Bundle bundle, String key) {
        String who = bundle.getString(key);
        if (who == null) return null;
        for (Fragment f : mActive) {
            if (who.equals(f.mWho)) return f;
        }
        throw new IllegalStateException("Fragment no longer exists for key " + key + ": unique id " + who);
    }

    public void popBackStack() {
        enqueuePop(null, -1, 0);
    }

    public boolean popBackStackImmediate() {
        return popNow(null, -1, 0);
    }

    public void popBackStack(String name, int flags) {
        enqueuePop(name, -1, flags);
    }

    public boolean popBackStackImmediate(String name, int flags) {
        return popNow(name, -1, flags);
    }

    public void popBackStack(int id, int flags) {
        if (id < 0) throw new IllegalArgumentException("Bad id: " + id);
        enqueuePop(null, id, flags);
    }

    public boolean popBackStackImmediate(int id, int flags) {
        if (id < 0) throw new IllegalArgumentException("Bad id: " + id);
        return popNow(null, id, flags);
    }

    @Override
    public String toString() {
        return "FragmentManager{" + Integer.toHexString(System.identityHashCode(this)) + " in " + (mParent != null ? mParent : mHost) + "}";
    }

    // ---- pending actions ----

    int allocBackStackIndex() {
        return mNextBackStackIndex++;
    }

    void enqueueAction(final BackStackRecord record, boolean allowStateLoss) {
        if (!allowStateLoss) checkStateLoss();
        if (mHost == null) {
            if (mDestroyed) throw new IllegalStateException("FragmentManager has been destroyed");
            throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
        mPendingActions.add(new PendingAction() {
            @Override
            public void run() {
                executeRecord(record);
            }
        });
        scheduleCommit();
    }

    void execSingleAction(BackStackRecord record, boolean allowStateLoss) {
        if (!allowStateLoss) checkStateLoss();
        if (mHost == null) throw new IllegalStateException("FragmentManager has not been attached to a host.");
        if (mExecuting) throw new IllegalStateException("FragmentManager is already executing transactions");
        record.mCommitted = true;
        execPendingActions();
        mExecuting = true;
        try {
            executeRecord(record);
        } finally {
            mExecuting = false;
        }
    }

    private void enqueuePop(final String name, final int id, final int flags) {
        checkStateLoss();
        if (mHost == null) throw new IllegalStateException("FragmentManager has not been attached to a host.");
        mPendingActions.add(new PendingAction() {
            @Override
            public void run() {
                popInternal(name, id, flags);
            }
        });
        scheduleCommit();
    }

    private boolean popNow(String name, int id, int flags) {
        checkStateLoss();
        execPendingActions();
        mExecuting = true;
        boolean popped;
        try {
            popped = popInternal(name, id, flags);
        } finally {
            mExecuting = false;
        }
        if (!popped) {
            for (Fragment f : new ArrayList<>(mAdded)) {
                if (f.mChildFragmentManager.mHost != null && f.mChildFragmentManager.popBackStackImmediate()) return true;
            }
        }
        return popped;
    }

    private void checkStateLoss() {
        if (isStateSaved()) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
    }

    private void scheduleCommit() {
        if (mCommitScheduled) return;
        mCommitScheduled = true;
        mHost.getHandler().post(mExecCommit);
    }

    boolean execPendingActions() {
        if (mExecuting) return false;
        boolean did = false;
        mExecuting = true;
        try {
            while (!mPendingActions.isEmpty()) {
                ArrayList<PendingAction> batch = new ArrayList<>(mPendingActions);
                mPendingActions.clear();
                for (PendingAction a : batch) {
                    a.run();
                    did = true;
                }
            }
        } finally {
            mExecuting = false;
            mCommitScheduled = false;
            if (mHost != null) mHost.getHandler().removeCallbacks(mExecCommit);
        }
        return did;
    }

    // ---- executing transactions ----

    private void makeActive(Fragment f) {
        if (!mActive.contains(f)) mActive.add(f);
    }

    private void addFragment(Fragment f) {
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already attached to a FragmentManager.");
        }
        makeActive(f);
        f.mFragmentManager = this;
        if (!f.mDetached) {
            if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
            mAdded.add(f);
            f.mAdded = true;
            f.mRemoving = false;
        }
    }

    private void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
    }

    private void hideFragment(Fragment f) {
        if (f.mHidden) return;
        f.mHidden = true;
        if (f.mView != null) f.mView.setVisibility(View.GONE);
        f.performHiddenChanged(true);
    }

    private void showFragment(Fragment f) {
        if (!f.mHidden) return;
        f.mHidden = false;
        if (f.mView != null) f.mView.setVisibility(View.VISIBLE);
        f.performHiddenChanged(false);
    }

    private void detachFragment(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        if (f.mAdded) {
            mAdded.remove(f);
            f.mAdded = false;
        }
    }

    private void attachFragment(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (!f.mAdded) {
            if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
            mAdded.add(f);
            f.mAdded = true;
        }
    }

    void executeRecord(BackStackRecord record) {
        ArrayList<Fragment> touched = new ArrayList<>();
        for (FragmentTransaction.Op op : record.mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    op.replaced.clear();
                    for (Fragment old : new ArrayList<>(mAdded)) {
                        if (old != f && old.mContainerId == f.mContainerId) {
                            op.replaced.add(old);
                            removeFragment(old);
                            touched.add(old);
                        }
                    }
                    if (!mAdded.contains(f)) addFragment(f);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_HIDE:
                    hideFragment(f);
                    break;
                case FragmentTransaction.OP_SHOW:
                    showFragment(f);
                    break;
                case FragmentTransaction.OP_DETACH:
                    detachFragment(f);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    attachFragment(f);
                    break;
                default:
                    break;
            }
            touched.add(f);
        }
        if (record.mAddToBackStack) {
            for (FragmentTransaction.Op op : record.mOps) {
                op.fragment.mBackStackNesting++;
                for (Fragment r : op.replaced) r.mBackStackNesting++;
            }
            mBackStack.add(record);
        }
        moveTouched(touched);
        for (Runnable r : record.mCommitRunnables) r.run();
        if (record.mAddToBackStack) reportBackStackChanged();
    }

    private boolean popInternal(String name, int id, int flags) {
        if (mBackStack.isEmpty()) return false;
        int index;
        if (name == null && id < 0 && (flags & POP_BACK_STACK_INCLUSIVE) == 0) {
            index = mBackStack.size() - 1;
        } else {
            index = -1;
            if (name != null || id >= 0) {
                for (int i = mBackStack.size() - 1; i >= 0; i--) {
                    BackStackRecord r = mBackStack.get(i);
                    if ((name != null && name.equals(r.getName())) || (id >= 0 && id == r.mIndex)) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) return false;
                if ((flags & POP_BACK_STACK_INCLUSIVE) == 0) {
                    index++;
                } else {
                    while (index > 0) {
                        BackStackRecord r = mBackStack.get(index - 1);
                        if ((name != null && name.equals(r.getName())) || (id >= 0 && id == r.mIndex)) {
                            index--;
                        } else {
                            break;
                        }
                    }
                }
            } else {
                index = 0;
            }
            if (index >= mBackStack.size()) return false;
        }
        ArrayList<Fragment> touched = new ArrayList<>();
        for (int i = mBackStack.size() - 1; i >= index; i--) {
            BackStackRecord record = mBackStack.remove(i);
            for (int j = record.mOps.size() - 1; j >= 0; j--) {
                FragmentTransaction.Op op = record.mOps.get(j);
                Fragment f = op.fragment;
                f.mBackStackNesting--;
                for (Fragment r : op.replaced) r.mBackStackNesting--;
                switch (op.cmd) {
                    case FragmentTransaction.OP_ADD:
                        removeFragment(f);
                        break;
                    case FragmentTransaction.OP_REPLACE:
                        removeFragment(f);
                        for (Fragment r : op.replaced) {
                            if (!mAdded.contains(r)) {
                                addFragment(r);
                                touched.add(r);
                            }
                        }
                        break;
                    case FragmentTransaction.OP_REMOVE:
                        if (!mAdded.contains(f)) addFragment(f);
                        break;
                    case FragmentTransaction.OP_HIDE:
                        showFragment(f);
                        break;
                    case FragmentTransaction.OP_SHOW:
                        hideFragment(f);
                        break;
                    case FragmentTransaction.OP_DETACH:
                        attachFragment(f);
                        break;
                    case FragmentTransaction.OP_ATTACH:
                        detachFragment(f);
                        break;
                    default:
                        break;
                }
                touched.add(f);
            }
        }
        moveTouched(touched);
        reportBackStackChanged();
        return true;
    }

    private void moveTouched(ArrayList<Fragment> touched) {
        ArrayList<Fragment> unique = new ArrayList<>();
        for (Fragment f : touched) {
            if (!unique.contains(f)) unique.add(f);
        }
        // Fragments going down (removed, detached) are torn down before the new ones come up.
        for (Fragment f : unique) {
            if (targetState(f) < f.mState) moveToState(f, targetState(f));
        }
        for (Fragment f : unique) {
            if (f.mFragmentManager == this) moveToState(f, targetState(f));
        }
    }

    private void reportBackStackChanged() {
        for (OnBackStackChangedListener l : new ArrayList<>(mBackStackListeners)) l.onBackStackChanged();
    }

    // ---- state machine ----

    private int targetState(Fragment f) {
        int max = mCurState;
        if (!f.mAdded && !f.mDetached) {
            max = f.mBackStackNesting > 0 ? Math.min(max, Fragment.CREATED) : Fragment.INITIALIZING;
        }
        if (f.mDetached) max = Math.min(max, Fragment.CREATED);
        if (mHost == null) max = Fragment.INITIALIZING;
        return max;
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainerId == 0) return null;
        View v;
        if (mParent != null) {
            View root = mParent.mView;
            v = root == null ? null : root.findViewById(f.mContainerId);
        } else {
            v = mHost.onHasView() ? mHost.onFindViewById(f.mContainerId) : null;
        }
        if (v == null) {
            String name;
            try {
                name = mHost.getContext().getResources().getResourceName(f.mContainerId);
            } catch (Exception e) {
                name = "unknown";
            }
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " (" + name + ") for fragment " + f);
        }
        if (!(v instanceof ViewGroup)) throw new IllegalArgumentException("View for id 0x" + Integer.toHexString(f.mContainerId) + " is not a ViewGroup for fragment " + f);
        return (ViewGroup) v;
    }

    void moveToState(final Fragment f, int target) {
        while (f.mState < target) {
            final Bundle saved = f.mSavedFragmentState;
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.mParentFragment = mParent;
                    f.mFragmentManager = this;
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentPreAttached(fm, f, f.mHost.getContext());
                        }
                    });
                    f.performAttach();
                    f.mState = Fragment.ATTACHED;
                    if (mParent == null && mHost.getActivity() instanceof FragmentActivity) {
                        ((FragmentActivity) mHost.getActivity()).onAttachFragment(f);
                    }
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentAttached(fm, f, f.mHost.getContext());
                        }
                    });
                    break;
                case Fragment.ATTACHED:
                    if (saved != null) {
                        Bundle child = saved.getBundle(SAVED_STATE_KEY);
                        if (child != null) f.mChildFragmentManager.restoreAllState(child);
                    }
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentPreCreated(fm, f, saved);
                        }
                    });
                    f.performCreate(saved);
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentCreated(fm, f, saved);
                        }
                    });
                    break;
                case Fragment.CREATED:
                    ViewGroup container = findContainer(f);
                    f.mContainer = container;
                    f.performCreateView(f.onGetLayoutInflater(saved), container, saved);
                    if (f.mView != null) {
                        if (container != null && f.mView.getParent() == null) container.addView(f.mView);
                        if (f.mHidden) f.mView.setVisibility(View.GONE);
                        f.onViewCreated(f.mView, saved);
                        dispatchCallbacks(new CallbackCall() {
                            @Override
                            public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                                cb.onFragmentViewCreated(fm, f, f.mView, saved);
                            }
                        });
                    }
                    if (f.mView != null && saved != null) {
                        android.util.SparseArray<android.os.Parcelable> views = saved.getSparseParcelableArray("android:view_state");
                        if (views != null) f.mView.restoreHierarchyState(views);
                    }
                    f.performActivityCreated(saved);
                    f.mSavedFragmentState = null;
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentActivityCreated(fm, f, saved);
                        }
                    });
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentStarted(fm, f);
                        }
                    });
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentResumed(fm, f);
                        }
                    });
                    break;
                default:
                    return;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentPaused(fm, f);
                        }
                    });
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentStopped(fm, f);
                        }
                    });
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    f.mInLayout = false;
                    f.clearViewLifecycle();
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentViewDestroyed(fm, f);
                        }
                    });
                    break;
                case Fragment.CREATED:
                    f.performDestroy(true);
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentDestroyed(fm, f);
                        }
                    });
                    break;
                case Fragment.ATTACHED:
                    f.performDetach();
                    dispatchCallbacks(new CallbackCall() {
                        @Override
                        public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                            cb.onFragmentDetached(fm, f);
                        }
                    });
                    f.mHost = null;
                    f.mParentFragment = null;
                    if (!f.mAdded && f.mBackStackNesting <= 0) {
                        mActive.remove(f);
                        f.mFragmentManager = null;
                        f.mRemoving = false;
                    }
                    break;
                default:
                    return;
            }
        }
    }

    private void dispatchCallbacks(CallbackCall call) {
        FragmentManager fm = this;
        boolean own = true;
        while (fm != null) {
            for (CallbackHolder h : new ArrayList<>(fm.mLifecycleCallbacks)) {
                if (own || h.recursive) call.call(h.callbacks, this);
            }
            own = false;
            fm = fm.mParent != null ? fm.mParent.mFragmentManager : null;
        }
    }

    private void moveAll(int state) {
        mCurState = state;
        if (state >= Fragment.CREATED) {
            for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, targetState(f));
            for (Fragment f : new ArrayList<>(mActive)) {
                if (!mAdded.contains(f)) moveToState(f, targetState(f));
            }
        } else {
            ArrayList<Fragment> all = new ArrayList<>(mActive);
            Collections.reverse(all);
            for (Fragment f : all) moveToState(f, targetState(f));
        }
    }

    private void moveAllDown(int state) {
        mCurState = state;
        ArrayList<Fragment> all = new ArrayList<>(mActive);
        Collections.reverse(all);
        for (Fragment f : all) moveToState(f, targetState(f));
    }

    void dispatchAttach() {
        mStateSaved = false;
        mCurState = Fragment.ATTACHED;
    }

    void noteStateNotSaved() {
        mStateSaved = false;
        for (Fragment f : mAdded) f.mChildFragmentManager.noteStateNotSaved();
    }

    void dispatchCreate() {
        mStateSaved = false;
        moveAll(Fragment.CREATED);
    }

    void dispatchActivityCreated() {
        mStateSaved = false;
        moveAll(Fragment.VIEW_CREATED);
    }

    void dispatchStart() {
        mStateSaved = false;
        moveAll(Fragment.STARTED);
    }

    void dispatchResume() {
        mStateSaved = false;
        moveAll(Fragment.RESUMED);
        execPendingActions();
    }

    void dispatchPause() {
        moveAllDown(Fragment.STARTED);
    }

    void dispatchStop() {
        mStateSaved = true;
        moveAllDown(Fragment.VIEW_CREATED);
    }

    void dispatchDestroyView() {
        moveAllDown(Fragment.CREATED);
    }

    void dispatchDestroy() {
        mDestroyed = true;
        execPendingActions();
        moveAllDown(Fragment.INITIALIZING);
        mPendingActions.clear();
        mHost = null;
        mParent = null;
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(mAdded)) f.performConfigurationChanged(newConfig);
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mAdded)) f.performLowMemory();
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mCurState < Fragment.CREATED) return false;
        boolean show = false;
        for (Fragment f : new ArrayList<>(mAdded)) show |= f.performCreateOptionsMenu(menu, inflater);
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        if (mCurState < Fragment.CREATED) return false;
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (f.performOptionsItemSelected(item)) return true;
        }
        return false;
    }

    // ---- saved state: the added fragments are recreated from their class, arguments and saved bundle ----

    Bundle saveAllState() {
        execPendingActions();
        mStateSaved = true;
        if (mAdded.isEmpty()) return null;
        ArrayList<Bundle> list = new ArrayList<>();
        for (final Fragment f : mAdded) {
            if (mHost != null && !mHost.onShouldSaveFragmentState(f)) continue;
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putString("who", f.mWho);
            b.putBundle("args", f.mArguments);
            b.putInt("id", f.mFragmentId);
            b.putInt("container", f.mContainerId);
            b.putString("tag", f.mTag);
            b.putBoolean("hidden", f.mHidden);
            final Bundle state = new Bundle();
            if (f.mState >= Fragment.CREATED) {
                f.performSaveInstanceState(state);
                dispatchCallbacks(new CallbackCall() {
                    @Override
                    public void call(FragmentLifecycleCallbacks cb, FragmentManager fm) {
                        cb.onFragmentSaveInstanceState(fm, f, state);
                    }
                });
                if (f.mView != null) {
                    android.util.SparseArray<android.os.Parcelable> views = new android.util.SparseArray<>();
                    f.mView.saveHierarchyState(views);
                    if (views.size() > 0) state.putSparseParcelableArray("android:view_state", views);
                }
            } else if (f.mSavedFragmentState != null) {
                state.putAll(f.mSavedFragmentState);
            }
            b.putBundle("state", state);
            list.add(b);
        }
        Bundle out = new Bundle();
        out.putParcelableArrayList("added", list);
        return out;
    }

    void restoreAllState(Bundle state) {
        if (state == null) return;
        ArrayList<Bundle> list = state.getParcelableArrayList("added");
        if (list == null) return;
        Context context = mHost != null ? mHost.getContext() : null;
        for (Bundle b : list) {
            Fragment f = Fragment.instantiate(context, b.getString("class"), b.getBundle("args"));
            String who = b.getString("who");
            if (who != null) f.mWho = who;
            f.mFragmentId = b.getInt("id");
            f.mContainerId = b.getInt("container");
            f.mTag = b.getString("tag");
            f.mHidden = b.getBoolean("hidden");
            f.mSavedFragmentState = b.getBundle("state");
            addFragment(f);
        }
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, targetState(f));
    }
}
