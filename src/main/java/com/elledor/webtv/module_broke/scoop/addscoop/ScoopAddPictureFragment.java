/*
 * Provides the form for posting a report with a title, content, contact, an optional location and
 * up to nine pictures. On first visibility the fragment builds its views and then binds its
 * listeners. Tapping commit checks the login, disables the button, collects the fields and passes
 * them with an upload token to the presenter. The presenter answers through onTokenReceived,
 * setProgress, showError, resetSubmit and showSuccess. The picture grid is driven by mediaList,
 * whose last entry is a sentinel item drawn as the add tile, while pictureUrls holds the upload
 * paths of the real pictures in the same order.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.AddPictureView.GridImageView;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.R2;
import com.elledor.webtv.module_broke.utils.view.RulePopup;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import razerdp.basepopup.BasePopupWindow;

public class ScoopAddPictureFragment extends BaseFragment implements ScoopAddContract.ScoopAddView {

  // 内容图片列表
  @BindView(R2.id.content_list)
  RecyclerView mContentRecyclerView;

  // 标题
  @BindView(R2.id.scoopTitle)
  EditText scoopTitle;

  // 内容
  @BindView(R2.id.scoop_content)
  EditText scoopContent;

  // 标签
  @BindView(R2.id.tagLayout)
  TagFlowLayout mTagFlowLayout;

  // 显示栏目标题
  @BindView(R2.id.title)
  TextView title;

  // 定位
  @BindView(R2.id.location)
  TextView mLocation;

  @BindView(R2.id.expand)
  GridImageView mGridView;

  @BindView(R2.id.add_cancel)
  TextView addCancel;

  @BindView(R2.id.add_commit)
  TextView addCommit;

  @BindView(R2.id.topLayout)
  RelativeLayout topLayout;

  @BindView(R2.id.contact)
  EditText contact;

  @BindView(R2.id.scoopContentTitle)
  TextView scoopContentTitle;

  @BindView(R2.id.columnTitle)
  TextView columnTitle;

  @BindView(R2.id.scoopAnonymous)
  ToggleButton scoopAnonymous;

  @BindView(R2.id.scoopType)
  LinearLayout scoopType;

  @BindView(R2.id.scoopRadioGroup)
  RadioGroup radioGroup;

  @BindView(R2.id.currentNum)
  TextView currentNum;

  /**
   * Upload paths for the real pictures, index-aligned with mediaList minus its trailing sentinel,
   * so a delete at index i removes from both lists.
   */
  private List<String> pictureUrls;
  /**
   * Snapshot of pictureUrls taken at submit time and passed to the presenter; it is null when no
   * picture was chosen.
   */
  private List<String> submittedPictures;
  private String userId;
  private String userName;
  private RecyclerViewAdatper adapter;

  private String nickName;

  /**
   * Guards against repeated commits; it is cleared on tap and set back by every path that ends or
   * aborts a submission.
   */
  private boolean canSubmit = true;

  HomeActivityInterface homeInterface;

  @BindView(R2.id.permission_rules)
  TextView rule;

  private String titleText;
  private String contentText;
  private String contactText;
  private String locationText;
  private String pageTitle;
  private View rootView;
  private ScoopAddPresenter presenter;
  private LoadingDialog.Builder loadingBuilder;
  private UpTokenBean upToken; // 上传图片用的token
  private String anonymousFlag;
  private List<ScoopTopicBean> topics;

  /**
   * Backing list of the picture grid; when the grid is idle its last element is placeholderMedia.
   */
  private List<LocalMedia> mediaList = new ArrayList<>();
  /**
   * Last result list returned by the picture selector.
   */
  private List<LocalMedia> selectedMedia = new ArrayList<>();
  /**
   * Sentinel entry whose path is "1"; the adapter and click handlers detect it with endsWith("1")
   * and draw it as the add tile.
   */
  private LocalMedia placeholderMedia;

  private int isPrivate = 0;
  private int channelIdValue = 62;

  /**
   * Returns the form to its empty state after cancel or success, with a fresh sentinel as the only
   * grid item. It needs pictureUrls and adapter, so it must not run before initViews.
   */
  private void resetForm() {
    enableCommit();
    scoopTitle.setText("");
    scoopContent.setText("");
    contact.setText("");
    mLocation.setText("所在地址");
    selectedMedia.clear();
    pictureUrls.clear();
    submittedPictures = null;
    mediaList.clear();
    placeholderMedia = new LocalMedia();
    placeholderMedia.setPath("1");
    mediaList.add(placeholderMedia);
    adapter.notifyDataSetChanged();
  }

  private void initViews() {
    // Asked for first so the upload token can arrive before the user taps commit; submitScoop asks
    // again if it is still missing.
    presenter.getToken();
    title.setText(this.pageTitle);

    // One site id gets shorter labels and a different agreement name; every other site uses the
    // second set.
    if (CommonUtils.getInstance().getSiteId() == 174) {
      columnTitle.setText("类型");
      scoopTitle.setHint("标题");
      scoopContentTitle.setText("内容  (");
      rule.setText("《协议》");
    } else {
      columnTitle.setText("内容类型");
      scoopTitle.setHint("内容标题");
      scoopContentTitle.setText("内容  (");
      rule.setText("《问答协议》");
    }

    // 顶部栏留出上边距
    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
    // setMargins takes pixels, so this 46 is not scaled by screen density.
    ll.setMargins(0, 46, 0, 0);
    topLayout.setLayoutParams(ll);

    // The grid starts with only the sentinel, so the first bind shows a single add tile.
    this.pictureUrls = new ArrayList<>();
    mediaList = new ArrayList<>();
    placeholderMedia = new LocalMedia();
    placeholderMedia.setPath("1");
    mediaList.add(placeholderMedia);

    scoopType.setVisibility(View.GONE);

    // 创建进度dialog
    loadingBuilder = new LoadingDialog.Builder(getActivity());
    loadingBuilder.setMessage("提交中...");
    loadingBuilder.setCancelable(false);
    loadingBuilder.setCanceledOnTouchOutside(true);

    // 标签
    mTagFlowLayout.setMaxSelectCount(1);

    // The tag layout allows at most one selected tag, and each topic is drawn as "#name#" from the
    // tag item layout.
    mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(topics) {
      @Override
      public View getView(FlowLayout parent, int position, ScoopTopicBean scoopTopicBean) {
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.broke_item_scoop_add_tag, mTagFlowLayout, false);
        tv.setText("#" + scoopTopicBean.getName() + "#");
        return tv;
      }
    });

    // 定位相关参数
    locationOption = new AMapLocationClientOption();
    // 设置定位模式为低功耗模式
    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    // 设置返回地址信息
    locationOption.setNeedAddress(true);
    // 设置请求超时时间
    locationOption.setHttpTimeOut(15000);
    // 设置定位间隔,单位毫秒
    locationOption.setInterval(2000);

    // 定位
    try {
      // The options above request a low-power fix with an address, a 15000 ms timeout and a 2000
      // ms interval; the listener stops the client after its first callback. If construction
      // throws, locationClient stays null and the location dialog skips startLocation.
      locationClient = new AMapLocationClient(getContext().getApplicationContext());
      locationClient.setLocationOption(locationOption);
      locationClient.setLocationListener(this.locationListener);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // 内容列表
    mContentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // A three-column grid whose items come from mediaList through RecyclerViewAdatper.
    adapter = new RecyclerViewAdatper();
    mContentRecyclerView.setAdapter(adapter);
  }

  /**
   * Holds the picture and delete icons of one grid cell; a click on the cell either opens the
   * selector or the image browser.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    ImageView contentImg;
    ImageView deleteImg;

    public ViewHolder(View itemView) {
      super(itemView);

      contentImg = (ImageView) itemView.findViewById(R.id.content_img);
      deleteImg = (ImageView) itemView.findViewById(R.id.image_delete);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AutoTrackerAgent.onViewClickAgent(v);
          // Restores the sentinel if a previous tap removed it, so the last index again means the
          // add tile.
          if (mediaList.size() == 0 || !mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
            mediaList.add(placeholderMedia);
          }
          if (getLayoutPosition() == mediaList.size() - 1) {
            // The sentinel is taken out before opening the selector, because openPictureSelector
            // passes mediaList as the preselected media and should pass only real pictures;
            // onActivityResult puts it back.
            mediaList.remove(mediaList.size() - 1);
            ToastUtils.showToast(getContext(), "");
            if (MPermissionUtils
                .checkPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
              openPictureSelector();
            } else {
              // Without the permissions an explanation dialog is shown, and its confirm button
              // still opens the selector.
              new AlertDialog.Builder(getActivity())
                  .setTitle("提示信息")
                  .setMessage("选择相册图片、拍摄图片需要用户分别授权文件读取权限和相机权限")
                  .setNegativeButton("取消", null)
                  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      openPictureSelector();
                    }
                  })
                  .show();
            }


          } else {
              // 浏览已选图片
              ArrayList<String> list = new ArrayList<>();
              // Collects every path except the last entry, the sentinel, and opens the browser at
              // the tapped index; with [a, b, sentinel] a tap on b browses [a, b] from index 1.
              for (int i = 0; i < mediaList.size() - 1; i++) {
                list.add(mediaList.get(i).getPath());
              }
              MNImageBrowser.showImageBrowser(getContext(), v, getLayoutPosition(), list);
          }
        }
      });
    }
  }

  /**
   * Called only after a successful login check with the commit button disabled. Every early exit
   * restores the button, the dialog and canSubmit, so the user can try again.
   */
  private void submitScoop() {
      // 标题和内容
      titleText = scoopTitle.getText().toString();
      if (StringUtils.isEmpty(titleText)) {
          Toasty.normal(getActivity(), "标题不能为空！", Toast.LENGTH_SHORT).show();
          enableCommit();
          loadingBuilder.dismiss();
          canSubmit = true;
          return;
      } else {
          // Content is optional; an empty field is sent as an empty string.
          contentText = scoopContent.getText().toString();
          if (StringUtils.isEmpty(contentText)) {
              contentText = "";
          }
      }

      // submittedPictures is rebuilt from pictureUrls on every submit, and is null when there are
      // none.
      this.submittedPictures = null;
      if (pictureUrls.size() > 0) {
          this.submittedPictures = new ArrayList<>();
          submittedPictures.addAll(pictureUrls);
      }

      this.contactText = contact.getText().toString();
      if (StringUtils.isEmpty(contactText)) {
          contactText = "";
      }
      this.locationText = mLocation.getText().toString();
      // The default address label set by resetForm and the location listener means no location was
      // picked, so it is sent as empty.
      if ("所在地址".equals(locationText) || StringUtils.isEmpty(locationText)) {
          locationText = "";
      }
      this.userId = CommonUtils.getInstance().getUserName();
      this.userName = CommonUtils.getInstance().getUserName();
      this.nickName = CommonUtils.getInstance().getNickName();

      // A checked toggle sends "0", an unchecked one sends "1".
      if (scoopAnonymous.isChecked()) {
          this.anonymousFlag = "0";
      } else {
          this.anonymousFlag = "1";
      }

      // The upload needs the token fetched by presenter.getToken() in initViews. If that reply has
      // not arrived, a toast is shown, the submit state is restored and the token is asked for again.
      if (upToken != null) {
          presenter.uploadImages(anonymousFlag, titleText, contentText, "0", nickName, channelIdValue+"",
                  userId, userName, "", contactText, locationText, submittedPictures, isPrivate,
                  upToken.getUptoken(), upToken.getPrefix());
      } else {
          Toast.makeText(getContext(), "token错误", Toast.LENGTH_SHORT).show();
          enableCommit();
          loadingBuilder.dismiss();
          canSubmit = true;
          presenter.getToken();
      }
  }

  /**
   * initViews must run before bindListeners, which uses views, the dialog and the location client
   * created there.
   */
  private void loadData() {
    initViews();

    bindListeners();
  }

  /**
   * Sets the title and home interface before the fragment is shown; the bottom-bar hiding in
   * bindListeners needs homeInterface to be set.
   */
  public static ScoopAddPictureFragment newInstance(String title, HomeActivityInterface homeInterface) {
    ScoopAddPictureFragment fragment = new ScoopAddPictureFragment();
    fragment.setPageTitle(title);
    fragment.setHomeInterface(homeInterface);
    return fragment;
  }

  /**
   * Binds each mediaList entry to a cell, showing the sentinel as the add tile and real pictures
   * with a delete icon.
   */
  public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

    RecyclerViewAdatper() {
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

      String path = mediaList.get(position).getPath();
      // The sentinel cell hides the delete icon and drops any touch listener left over from a
      // recycled picture cell.
      if (path.endsWith("1")) {
        holder.deleteImg.setVisibility(View.GONE);
        holder.contentImg.setImageResource(R.drawable.icon_add_iamge);
        holder.contentImg.setOnTouchListener(null);
      } else {
        holder.deleteImg.setVisibility(View.VISIBLE);

        // The position is stored as a tag so the delete handler reads the index of the cell at
        // bind time; notifyDataSetChanged after each delete rebinds every cell and refreshes the
        // tags.
        holder.deleteImg.setTag(position);
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AutoTrackerAgent.onViewClickAgent(v);
            // Ensures the sentinel is last before removing, so the list still ends with the add
            // tile.
            if (!mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
              mediaList.add(placeholderMedia);
            }
            int delPos = (int) v.getTag();
            mediaList.remove(delPos);
            // Guarded because the sentinel has no entry in pictureUrls; deleting index 1 from [a,
            // b, sentinel] with urls [a, b] leaves [a, sentinel] and [a].
            if (delPos < pictureUrls.size()) {
              pictureUrls.remove(delPos);
            }
            adapter.notifyDataSetChanged();
            mContentRecyclerView.invalidate();
          }
        });

        // A real picture that is the last entry, with no sentinel after it, is drawn as the add
        // tile too.
        if (position == mediaList.size() - 1) { // 最后一项显示添加按钮
          holder.contentImg.setImageResource(R.drawable.icon_add_iamge);
          holder.contentImg.setOnTouchListener(null);
        } else {
          Glide.with(getActivity()).load(mediaList.get(position).getPath()).into(holder.contentImg);
          holder.contentImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

              // On touch down the sentinel is restored if it is missing, before the cell's click
              // handler reads the list size.
              if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                if (!mediaList.get(mediaList.size() - 1).getPath().endsWith("1")) {
                  mediaList.add(placeholderMedia);
                }
              }

              // Returning false leaves the event unconsumed so the cell's click listener still
              // fires.
              return false;
            }
          });
        }
      }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_item_content_img_list, parent, false);
      ViewHolder holder = new ViewHolder(itemView);

      return holder;
    }

    @Override
    public int getItemCount() {
      return mediaList.size();
    }
  }

  /**
   * Builds a random file name of the form uuid plus ".png".
   */
  private String randomImageName() {
    String uuid = UUID.randomUUID().toString();
    String s = uuid + ".png";
    return s;
  }

  /**
   * Labels for the location dialog; the first one turns location on.
   */
  private String[] choiceLabels = {"是", "否"};
  /**
   * Index of the chosen label; it is kept between dialogs, so a dialog reopens with the previous
   * choice.
   */
  private int selectedChoice = 0;
  //声明AMapLocationClient类对象
  public AMapLocationClient locationClient = null;

  //定位参数设置
  public AMapLocationClientOption locationOption = null;

  /**
   * 启用提交按钮
   */
  private void enableCommit() {
    addCommit.setEnabled(true);
    addCommit.setTextColor(getResources().getColor(R.color.global_base));
    addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
  }

  /**
   * 禁用提交按钮，以免重复提交
   */
  private void disableCommit() {
    addCommit.setEnabled(false);
    addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
    addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
  }

  /**
   * Must run after initViews, because it uses loadingBuilder and the views set up there.
   */
  @SuppressLint("ClickableViewAccessibility")
  private void bindListeners() {
      // Each field asks for focus on touch down and returns false so normal editing and the click
      // listener below still run.
      contact.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              if(event.getAction() == MotionEvent.ACTION_DOWN) {
                  contact.requestFocus();
              }
              return false;
          }
      });

      // Clicking a text field hides the host's bottom bar through homeInterface.
      contact.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              AutoTrackerAgent.onViewClickAgent(v);
              homeInterface.hideBottomBar();
          }
      });

      scoopTitle.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              if(event.getAction() == MotionEvent.ACTION_DOWN) {
                  scoopTitle.requestFocus();
              }
              return false;
          }
      });

      scoopTitle.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              AutoTrackerAgent.onViewClickAgent(v);
              homeInterface.hideBottomBar();
          }
      });

      scoopContent.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              if(event.getAction() == MotionEvent.ACTION_DOWN) {
                  scoopContent.requestFocus();
              }
              return false;
          }
      });

      scoopContent.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              AutoTrackerAgent.onViewClickAgent(v);
              homeInterface.hideBottomBar();
          }
      });

    rule.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        BasePopupWindow popup = new RulePopup(getActivity());
        popup.setPopupWindowFullScreen(true);
        popup.showPopupWindow();
      }
    });

    // Cancel discards all input and pictures through resetForm.
    addCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        resetForm();
      }
    });

    // 提交事件
    addCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        AutoTrackerAgent.onViewClickAgent(v);

        // canSubmit blocks repeated taps while the login check and upload are in flight. It is
        // set back by showError, resetSubmit and showSuccess.
        if (canSubmit) {
            // Cleared before the asynchronous login check so extra taps are ignored until a
            // callback restores it.
            canSubmit = false;

          loadingBuilder.show();

          // 调用登录
          CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String message) {
              loadingBuilder.dismiss();
              canSubmit = true;
            }

            @Override
            public void onLoginResult(boolean isLogin) {
              if (isLogin) {

                // The button is disabled only after login is confirmed; the not-logged-in and
                // error branches restore canSubmit without disabling it.
                disableCommit();

                submitScoop();

              } else {
                loadingBuilder.dismiss();
                // Opens the login screen and shows a toast; the form contents stay in place.
                RouterManager.navigateToLoginDelayed(getContext(), 0);
                Toasty.normal(getActivity(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                canSubmit = true;
              }
            }
          });
        }
      }
    });

    mLocation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        AutoTrackerAgent.onViewClickAgent(v);

        // Request code 1 identifies this location permission request.
        MPermissionUtils.requestPermissions(ScoopAddPictureFragment.this, 1,
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
            new MPermissionUtils.OnPermissionListener() {
              @Override
              public void onPermissionGranted() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("是否显示当前所在地理位置？");
                // A tap on an item only records the index; the choice takes effect when the
                // positive button is pressed.
                builder.setSingleChoiceItems(choiceLabels, selectedChoice, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    selectedChoice = which;
                  }
                });
                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Choosing the first label starts one location request whose result arrives in
                    // locationListener; the other label resets the field to the default address
                    // label.
                    if ("是".equalsIgnoreCase(choiceLabels[selectedChoice])) {
                      if (locationClient != null) {
                        locationClient.startLocation();
                      }
                    } else {
                      mLocation.setText("所在地址");
                    }
                    dialog.dismiss();
                  }
                }).show();
              }

              @Override
              public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(getActivity());
              }
            });
      }
    });

    scoopContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the content length after each change; for "hello" it displays 5.
        currentNum.setText(scoopContent.getText().toString().length() + "");
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    scoopTitle.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The commit button follows the title: it is disabled while the title is empty and enabled
        // otherwise.
        String text = s.toString();
        if (StringUtils.isEmpty(text)) {
          disableCommit();
        } else {
          enableCommit();
        }
      }
    });

    loadingBuilder.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
      }
    });
  }

  //声明定位回调监听器
  public AMapLocationListener locationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
      // On success the field shows district, street, street number, area name and building id
      // joined without separators; on failure a toast appears and the default address label is
      // restored.
      if (amapLocation != null) {
        if (amapLocation.getErrorCode() == 0) {
          String location = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName()
                  + amapLocation.getBuildingId();
          mLocation.setText(location);
        } else {
          //ErrCode是错误码，errInfo是错误信息
          Toasty.normal(getContext(), "定位失败！", Toast.LENGTH_SHORT).show();
          mLocation.setText("所在地址");
          String error = "location Error, ErrCode:"
                  + amapLocation.getErrorCode() + ", errInfo:"
                  + amapLocation.getErrorInfo();
        }
      }
      // Runs after every callback, including a null one, so each startLocation gives at most one
      // update.
      locationClient.stopLocation();
    }
  };


  /**
   * Opens the gallery for up to nine images, four per row, with camera capture and preview. The
   * current mediaList is preselected and the result returns to onActivityResult under code 188.
   */
  private void openPictureSelector() {
    // 进入相册
    PictureSelector.create(ScoopAddPictureFragment.this)
        .openGallery(PictureMimeType.ofImage())
        .imageSpanCount(4)
        .maxSelectNum(9)
        .selectionMode(2)
        .isCamera(true)
        .previewImage(true)
        .isZoomAnim(true)
        .compress(false)
        .selectionMedia(mediaList)
        .minimumCompressSize(100)
        .forResult(188);// 结果回调onActivityResult code
  }

  /**
   * Applies upload progress to the loading dialog on the thread that owns the handler.
   */
  private static class MyHandler extends Handler {

    /**
     * A weak reference so queued progress messages do not keep a destroyed fragment alive;
     * messages are dropped once it is collected.
     */
    private final WeakReference<ScoopAddPictureFragment> fragmentRef;

    public MyHandler(ScoopAddPictureFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      //更新UI
      ScoopAddPictureFragment fragment = fragmentRef.get();
      if (fragment != null) {
        // The message's what field carries the percentage sent by setProgress.
        fragment.loadingBuilder.setProgress(msg.what);
      }
    }
  }

  /**
   * Created when the fragment is constructed, so it uses the Looper of that thread.
   */
  private final Handler messageHandler = new MyHandler(this);

  /**
   * Ends a failed submission: the dialog is closed, the message is shown and new taps are allowed
   * again.
   */
  @Override
  public void showError(String msg) {
    loadingBuilder.dismiss();
    Toasty.normal(getActivity(), msg, Toast.LENGTH_SHORT).show();
    canSubmit = true;
  }

  @Override
  public void setProgress(float progress) {
    // Converts a fraction to a whole percentage, for example 0.375 becomes 37, which is posted as
    // the message's what.
    int per = (int) (progress * 100);
    if (per % 1 == 0) {
      messageHandler.sendEmptyMessage(per);
    }
  }

  @Override
  public void resetSubmit() {
    // Only the button and flag are restored here. The form contents are kept, unlike showSuccess,
    // which also resets the form.
    enableCommit();
    canSubmit = true;
  }

  @Override
  protected void initView() {
    // The presenter is created here so it exists before onFirstVisible calls initViews, which asks
    // it for the token.
    presenter = new ScoopAddPresenter(this);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.broke_activity_scoop_add_pic, null);
    return rootView;
  }

  @Override
  protected void onFirstVisible() {
    // Setup runs once, on the first time the fragment becomes visible.
    loadData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the location client if initViews managed to create it.
    if (locationClient != null) {
      locationClient.onDestroy();
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onVisible() {

  }

  @Override
  protected void onInvisible() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Handles the picture selector result started by openPictureSelector.
      case 188:
        // 图片选择结果回调
        selectedMedia = PictureSelector.obtainMultipleResult(data);
        // 压缩过的以压缩路径为准，只裁剪的取裁剪路径，否则取原图路径
        if (selectedMedia.size() < 1 && mediaList.size() > 0) {
          // 用户取消了选择图片
        } else {
          // The selector returns the full selection, including pictures that were preselected, so
          // it replaces the list; an empty result with a non-empty list keeps the old pictures.
          mediaList.clear();
          mediaList.addAll(selectedMedia);
        }
        // Upload paths are rebuilt from scratch in list order: a cut but uncompressed image uses
        // its cut path, a compressed one uses its compressed path, and any other uses its original
        // path.
        if (mediaList != null && mediaList.size() > 0) {
          pictureUrls.clear();
          for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia localMedia = mediaList.get(i);
            String path;
            if (localMedia.isCut() && !localMedia.isCompressed()) {
              path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || localMedia.isCut() && localMedia.isCompressed()) {
              path = localMedia.getCompressPath();
            } else {
              path = localMedia.getPath();
            }
            pictureUrls.add(path);
          }
        }
        // The sentinel goes back at the end, so choosing three pictures gives four cells, three
        // pictures and the add tile.
        mediaList.add(placeholderMedia);
        adapter.notifyDataSetChanged();
        mContentRecyclerView.invalidate();
        break;
    }
  }

  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init();
  }

    @Override
    public void onTokenReceived(UpTokenBean upTokenBean) {
        // Stores the token that submitScoop needs; until it arrives each submit shows an error
        // toast and asks for a token again.
        this.upToken = upTokenBean;
    }

    @Override
    public void showSuccess(String msg) {
        loadingBuilder.dismiss();
        Toasty.normal(getActivity(), msg, Toast.LENGTH_SHORT).show();
        canSubmit = true;
        // After a successful add, the form is cleared as well as the dialog being dismissed and
        // canSubmit being reset.
        resetForm();
    }

    /**
     * Set through newInstance; the text field click handlers call it without a null check.
     */
    public void setHomeInterface(HomeActivityInterface homeInterface) {
        this.homeInterface = homeInterface;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
