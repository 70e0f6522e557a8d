/*
 * Drives an audio play screen: it loads the episode list and the audio play list, and works out
 * whether the current item may be played for free, reporting that through onChargeStateChanged.
 * That decision rests on two shared fields: the charge type set by attachChargeType, and the
 * charge status, which is refreshed from a local cache, a remote charge-detail request, order
 * queries and payment callbacks. attachView must run before any other method, because it stores
 * the view and builds the pay presenter that order queries and detail requests go through. This
 * class is also that pay presenter's callback, so loading, payment-result and reload events come
 * back here. detachView releases the pay presenter.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvppresenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoChargeDetailResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoQueryOrderResponse;
import com.obvidor.ui.view.PayResultToast;

import unnamed.VideoPageData;
import unnamed.BasePresenter;
import unnamed.VideoChargeInfoBean;
import unnamed.HimalayaPlayView;
import unnamed.AccountHelper;
import unnamed.ContentRepository;
import unnamed.DataCallback;
import unnamed.RequestCallback;
import unnamed.RequestResult;

public class HimalayaPlayPresenterV2 extends BasePresenter<HimalayaPlayView> implements CRGTVideoPayBasePresenter.VideoPayPresenterCallback {

  /**
   * Extra detail requests made after failures before giving up, so one initChargeStatus call sends
   * at most four requests.
   */
  private static final int VIDEO_DETAIL_RETRY_LIMIT = 3;
  /**
   * A charge type of 0 makes isFree true whatever the status; only type 1 makes initChargeStatus
   * look the status up.
   */
  private int mVideoChargeType = 0;
  /**
   * A status of 2 marks the item as bought and makes isFree true; the starting value of 3 counts
   * as not paid.
   */
  private int mVideoChargeStatus = 3;

  private CRGTVideoPayBasePresenter mPayPresenter;
  private HimalayaPlayView mView;


  /**
   * Failure count shared by the whole retry chain; it is reset on success or at the limit, so the
   * next lookup starts from zero.
   */
  private int videoDetailRetryTime = 0;

  @Override
  public void attachView(HimalayaPlayView view) {
    super.attachView(view);
    mView = view;
    mPayPresenter = new CRGTVideoPayBasePresenter(mView.getActivity(), this);
  }


  //获取剧集
  public void getVideosList(int type) {
    // A failure is ignored and the view keeps whatever list it already shows.
    ContentRepository.getInstance().requestVideosList(mView.getActivity(), type, new DataCallback<MidChannel.TSectionDataGroup>() {
      @Override
      public void onSuccess(final MidChannel.TSectionDataGroup tSectionDataGroup) {
       ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
         @Override
         public void run(@NonNull HimalayaPlayView view) {
           view.showVideosList(tSectionDataGroup);
         }
       });

      }

      @Override
      public void onFailed() {

      }
    });
  }

  //查询音频订单
  public void queryAudioOrder(final String mTitle) {
    // The order status decides the outcome: 2 marks the item bought, 1 opens the pay dialog, and
    // any other status opens the coupon dialog.
    mPayPresenter.queryOrder(mView.getCid(), 0, 8, 2, new RequestCallback<VideoQueryOrderResponse>() {
      @Override
      public void onSuccess(final RequestResult<VideoQueryOrderResponse> response) {

        ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
          @Override
          public void run(@NonNull HimalayaPlayView view) {

            // Loading is hidden before the body is read; when data is null nothing else happens.
            onStopLoading();
            VideoQueryOrderResponse.VideoQueryOrderData info = response.getBody().data;
            if (info != null) {
              //该节点已经购买, 不需要再次查询详情
              if (info.orderStatus == 2) {
                mVideoChargeStatus = 2;
                mView.onChargeStateChanged(isFree());
              } else if (info.orderStatus == 1) {
                mPayPresenter.showPayDialog(mTitle, info);
              } else {
                //显示优惠券支付弹窗
                mPayPresenter.showCouponDialog(mTitle, mView.getCid(), 0, 2, info);
              }
            }
          }
        });
      }

      @Override
      public void onError(int code, final String msg) {
        ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
          @Override
          public void run(@NonNull HimalayaPlayView view) {
            onStopLoading();
            Toast.makeText(view.getActivity(), view.getActivity().getString(R.string.video_net_error), Toast.LENGTH_LONG).show();
          }
        });
      }
    });
  }


  /**
   * Example: type 1 with status 1 gives false, while type 1 with status 2, or type 0 with any
   * status, gives true.
   */
  private boolean isFree() {
    return (mVideoChargeType == 0)
    || (mVideoChargeStatus == 2);
  }

  /**
   * Setting the type re-runs the status lookup so the view is updated at once.
   */
  public void attachChargeType(int mChargeType) {
    mVideoChargeType = mChargeType;
    initChargeStatus();
  }

  public void initChargeStatus() {
    if (mVideoChargeType == 1) {
      // Reports the state held so far; the cache and network lookups below may then change it.
      mView.onChargeStateChanged(isFree());
      final String accountId = AccountHelper.getAccountId();

      // Cache entries are keyed by cid and account; a miss becomes status 1, which forces the
      // network request below.
      VideoChargeInfoBean info = ContentRepository.getInstance().getChargeInfo(mView.getCid(), accountId);
      if (info == null) {
        mVideoChargeStatus = 1;
      } else {
        mVideoChargeStatus = info.chargeStatus;
        mPayPresenter.changeChargeStatus(info.chargeStatus);
        // A cached bought state is also written into the pay presenter's data, so its dialogs see
        // the item as paid.
        if (info.chargeStatus == 2) {
          mPayPresenter.getData().status = 2;
          mView.onChargeStateChanged(isFree());
        }
      }

      //根据状态获取视频信息
      if (mVideoChargeStatus == 1 || mVideoChargeStatus == 4) {
        mPayPresenter.requestVideoChargeDetail(mView.getCid(), 0, new RequestCallback<VideoChargeDetailResponse>() {
          @Override
          public void onSuccess(final RequestResult<VideoChargeDetailResponse> response) {
            ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
              @Override
              public void run(@NonNull HimalayaPlayView view) {
                VideoChargeDetailResponse resp = response.getBody();
                if (resp.data != null) {
                  mVideoChargeStatus = resp.data.status;
                  mView.onChargeStateChanged(isFree());
                  videoDetailRetryTime = 0;
                  // The fresh status is cached, so a later lookup that finds status 2 skips the
                  // request.
                  ContentRepository.getInstance().saveChargeInfo(new VideoChargeInfoBean(AccountHelper.getAccountId(), mView.getCid(),
                          resp.data.status));
                }
              }
            });
          }

          @Override
          public void onError(int code, String msg) {
            // Passing this reuses the same callback, so the counter spans the chain: failures one
            // to three each send a retry, and the fourth resets the counter and stops.
            if (!isFinishing(mView.getActivity())) {
              //出错的时候请求详情
              if (videoDetailRetryTime < VIDEO_DETAIL_RETRY_LIMIT) {
                videoDetailRetryTime++;
                //请求详情
                mPayPresenter.requestVideoChargeDetail(mView.getCid(), 0, this);
              } else {
                videoDetailRetryTime = 0;
              }
            }
          }
        });
      }
    } else {
      mView.onChargeStateChanged(isFree());
    }
  }

  /**
   * A null activity counts as not finishing.
   */
  private boolean isFinishing(Activity activity) {
    return (activity != null && activity.isFinishing());
  }


  public void getAudioPlayList() {
    // The result, or the error, reaches the view only while it is still attached.
    ContentRepository.getInstance().requestAudioPlayList(mView.getActivity(), mView.getCid(), new DataCallback<VideoPageData>() {
      @Override
      public void onSuccess(final VideoPageData videoPageData) {
       ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
         @Override
         public void run(@NonNull HimalayaPlayView view) {
           view.showAudioPlayList(videoPageData);
         }
       });
      }

      @Override
      public void onFailed() {
       ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
         @Override
         public void run(@NonNull HimalayaPlayView view) {
           view.showAudioPlayListError();
         }
       });
      }
    });

  }

  @Override
  public void detachView() {
    super.detachView();
    // Releasing the pay presenter after detaching stops its work from reaching the view.
    release();
  }

  @Override
  public void onStartLoading() {
    // Called back by the pay presenter around its requests; does nothing once the view is
    // detached.
    ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
      @Override
      public void run(@NonNull HimalayaPlayView view) {
        mView.showLoading();
      }
    });
  }

  @Override
  public void onStopLoading() {
    ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
      @Override
      public void run(@NonNull HimalayaPlayView view) {
        mView.hideLoading();
      }
    });
  }


  @Override
  public void onPayed() {
    // A payment confirmed by the pay presenter marks the item as bought and unlocks it in the
    // view.
    mVideoChargeStatus = 2;
    mView.onChargeStateChanged(isFree());
  }

  @Override
  public void onReloadPayStatus() {

    // Waits 500 ms, then reloads the charge status unless the view is gone or its activity is
    // finishing.
    runDelayed(new Runnable() {
      @Override
      public void run() {
        if(null != mView && !isFinishing(mView.getActivity())) {
          initChargeStatus();  //重新加载订单信息
        }
      }
    }, 500);
  }



  @Override
  public void onPayResult(final boolean isSuccess) {
    ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
      @Override
      public void run(@NonNull HimalayaPlayView view) {
        // The toast appears for both outcomes; a success also caches status 2, so later lookups
        // find the item bought without a request.
        showPayResult(isSuccess);
        if (isSuccess) {
          mVideoChargeStatus = 2;
          mView.onChargeStateChanged(isFree());
          ContentRepository.getInstance().saveChargeInfo(new VideoChargeInfoBean(AccountHelper.getAccountId(), view.getCid(),
                  2));
        }
      }
    });
  }


  private void showPayResult(final boolean isSuccess) {
    ifViewAttached(new BasePresenter.ViewAction<HimalayaPlayView>() {
      @Override
      public void run(@NonNull HimalayaPlayView view) {
        PayResultToast.makeToast(view.getActivity(), isSuccess, 2000)
                .show();
      }
    });
  }



  public void release() {
    // The null check covers a release before attachView has run.
    if (mPayPresenter != null) {
      mPayPresenter.release();
    }
  }

}
