/*
 * Fills two two-column video grids from one request: the first four results go into the upper grid
 * and any remaining results into the lower one. onCreateView builds the grids, loads type "3" and
 * the rotating notice strip, then registers with EventBus; onDestroy unregisters. The tab clicks
 * reload through returnVideo with a type string and restyle the tabs through initTab, while the
 * speed popup reloads through getSpeedVideo with the type it hands back. Both loaders share the
 * two lists and clear them before requesting, and every answer or error ends by notifying both
 * adapters. Tapping an item copies its fields into extras for VideoActivity.
 */
package cc.orange.mainView;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.orange.R;
import cc.orange.adapter.HomeAdapter;
import cc.orange.base.BaseFragment;
import cc.orange.databinding.FragmentHomeBinding;
import cc.orange.entity.HightEntity;
import cc.orange.entity.IsLoginsEntity;
import cc.orange.entity.MsgInfosVideoEntity;
import cc.orange.entity.NoticeEntity;
import cc.orange.http.ApiService;
import cc.orange.utils.ZXToastUtil;
import cc.orange.utils.popup.PopupHomeSpeedView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.xcheng.retrofit.Call;
import com.xcheng.retrofit.DefaultCallback;
import com.xcheng.retrofit.HttpError;
import com.xcheng.retrofit.RetrofitFactory;

import demo.smart.access.xutlis.util.ZXSharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private FragmentHomeBinding binding;
    /**
     * Built over list and list2 and refreshed with notifyDataSetChanged after those lists change;
     * the click handlers below read the tapped item back from the same lists by position.
     */
    private HomeAdapter adapter, adapter2;
    /**
     * After a successful load, list holds at most four items and list2 holds the rest; for
     * example, 10 results give 4 and 6.
     */
    private ArrayList<MsgInfosVideoEntity.Data> list = new ArrayList<>(), list2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        initViews();
        // Starts with the same type that the first tab's click sends.
        returnVideo("3");
        notice();
        // Registration comes after the binding is inflated because getHight is sticky: a
        // HightEntity posted earlier is delivered during this call and immediately uses
        // binding.homeTitle.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        binding.homeHfRecycler.setLayoutManager(manager);
        GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 2);
        binding.homeHfRecycler2.setLayoutManager(manager2);
        adapter = new HomeAdapter(list, 1);
        adapter2 = new HomeAdapter(list2, 1);
        binding.homeHfRecycler.setAdapter(adapter);
        binding.homeHfRecycler2.setAdapter(adapter2);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list, which backs this adapter; the ids are turned into
                // strings by concatenation, and "flag" and "zNum" go through in whatever type
                // their getters return.
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("uid", "" + list.get(position).getSocVideo().getWomanId());
                intent.putExtra("id", "" + list.get(position).getSocVideo().getId());
                intent.putExtra("video", list.get(position).getSocVideo().getVideo());
                intent.putExtra("img", list.get(position).getSocVideo().getImage());
                intent.putExtra("title", list.get(position).getSocVideo().getTitle());
                intent.putExtra("name", list.get(position).getWomanName());
                intent.putExtra("flag", list.get(position).getDianzan());
                intent.putExtra("zNum", list.get(position).getDzNum());
                startActivity(intent);
            }
        });
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same as the upper grid's handler, but it reads from list2, which backs the lower
                // grid.
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("uid", "" + list2.get(position).getSocVideo().getWomanId());
                intent.putExtra("id", "" + list2.get(position).getSocVideo().getId());
                intent.putExtra("video", list2.get(position).getSocVideo().getVideo());
                intent.putExtra("img", list2.get(position).getSocVideo().getImage());
                intent.putExtra("title", list2.get(position).getSocVideo().getTitle());
                intent.putExtra("name", list2.get(position).getWomanName());
                intent.putExtra("flag", list2.get(position).getDianzan());
                intent.putExtra("zNum", list2.get(position).getDzNum());
                startActivity(intent);
            }
        });
        // The three text tabs, the fourth text view and the image all go to onClick, which tells
        // them apart by view id.
        binding.homeFragText1.setOnClickListener(this);
        binding.homeFragText2.setOnClickListener(this);
        binding.homeFragText3.setOnClickListener(this);
        binding.homeFragText4.setOnClickListener(this);
        binding.homeFrgImg2.setOnClickListener(this);

    }

    /**
     * Being sticky, this handler receives the last posted HightEntity at registration as well as
     * later posts, on the main thread. Only a positive height is applied, so 0 leaves the title as
     * laid out. The new RelativeLayout params carry only a MATCH_PARENT width and the given pixel
     * height, so no rules or margins from the layout file are kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getHight(HightEntity entity) {
        if (entity.getHight() > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, entity.getHight());
            binding.homeTitle.setLayoutParams(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIsLogins(IsLoginsEntity entity) {
    }

    /**
     * Both lists are cleared before the request is sent. The adapters are told about it when the
     * answer or the error arrives.
     */
    private void returnVideo(String type) {
        list.clear();
        list2.clear();
        // Read with no default argument, whereas getSpeedVideo passes "" as the default for the
        // same key.
        String idTalk = new ZXSharedPrefUtil().getString("id_talk");
        RetrofitFactory.create(ApiService.class).homeVideo(
                getTokens(), type, idTalk
        ).enqueue(new DefaultCallback<MsgInfosVideoEntity>() {
            @Override
            public void onStart(Call<MsgInfosVideoEntity> call) {
                // Each start shows the loading view; the error and success paths both cancel it
                // before touching the grids.
                showLoading_base(getActivity());
            }

            @Override
            public void onError(Call<MsgInfosVideoEntity> call, HttpError error) {
                cancelLoading();
                // The lists were cleared before sending, so on a failed request this redraws both
                // grids empty.
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Call<MsgInfosVideoEntity> call, MsgInfosVideoEntity entity) {
                cancelLoading();
                // A code of 0 marks success; any other code only shows the server's message, and
                // the lists stay cleared.
                if (entity.getCode() == 0) {
                    // An empty result redraws both grids from the cleared lists before it returns.
                    if (entity.getData().size() == 0) {
                        ZXToastUtil.showToast("暂无数据");
                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                        return;
                    } else if (entity.getData().size() > 4) {
                        list.addAll(entity.getData().subList(0, 4));
                        list2.addAll(entity.getData().subList(4, entity.getData().size()));
                    } else {
                        list.addAll(entity.getData());
                    }
                } else {
                    ZXToastUtil.showToast(entity.getMsg());
                }
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Works the same way as returnVideo, clearing both lists and splitting the answer at four, but
     * it calls the getSpeedVideo endpoint with the type chosen in the speed popup.
     */
    private void getSpeedVideo(String type) {
        list.clear();
        list2.clear();
        String idTalk = new ZXSharedPrefUtil().getString("id_talk", "");
        RetrofitFactory.create(ApiService.class).getSpeedVideo(
                getTokens(), type, idTalk
        ).enqueue(new DefaultCallback<MsgInfosVideoEntity>() {
            @Override
            public void onStart(Call<MsgInfosVideoEntity> call) {
                showLoading_base(getActivity());
            }

            @Override
            public void onError(Call<MsgInfosVideoEntity> call, HttpError error) {
                cancelLoading();
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Call<MsgInfosVideoEntity> call, MsgInfosVideoEntity entity) {
                cancelLoading();
                if (entity.getCode() == 0) {
                    if (entity.getData().size() == 0) {
                        ZXToastUtil.showToast("暂无数据");
                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                        return;
                    } else if (entity.getData().size() > 4) {
                        list.addAll(entity.getData().subList(0, 4));
                        list2.addAll(entity.getData().subList(4, entity.getData().size()));
                    } else {
                        list.addAll(entity.getData());
                    }
                } else {
                    ZXToastUtil.showToast(entity.getMsg());
                }
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the notice texts into the switching text view, which swaps entries every 5000 ms using
     * the down-up in and out animations.
     */
    private void notice() {
        RetrofitFactory.create(ApiService.class).notice().enqueue(new DefaultCallback<NoticeEntity>() {
            @Override
            public void onStart(Call<NoticeEntity> call) {
                showLoading_base(getActivity());
            }

            @Override
            public void onError(Call<NoticeEntity> call, HttpError error) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Call<NoticeEntity> call, NoticeEntity entity) {
                cancelLoading();
                if (entity.getCode() == 0) {
                    // This local list shadows the field of the same name, so building the notice
                    // strings leaves the video lists alone.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        list.add(entity.getData().get(i).getNotice());
                    }
                    binding.homeHfText12.setInAnimation(R.anim.animation_down_up_in_animation)
                            .setOutAnimation(R.anim.animation_down_up_out_animation)
                            .bindData(list.toArray(new String[0]))
                            .startSwitch(5000L);
                } else {
                    ZXToastUtil.showToast(entity.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab 1 sends type "3", tab 2 sends "1" and tab 3 sends "2"; each tab reloads through
        // returnVideo and then moves the tab highlight.
        switch (v.getId()) {
            case R.id.home_frag_text1:
                returnVideo("3");
                initTab(1);
                break;
            case R.id.home_frag_text2:
                returnVideo("1");
                initTab(2);
                break;
            case R.id.home_frag_text3:
                returnVideo("2");
                initTab(3);
                break;
            case R.id.home_frg_img2:
                startActivity(new Intent(getActivity(), RankingActivity.class));
                break;
            case R.id.home_frag_text4:
                // The popup is anchored on homeScroll. Choosing a type loads it through
                // getSpeedVideo and closes the popup; the tab highlight is not changed, and the
                // other two callbacks do nothing.
                PopupHomeSpeedView.showPopupwindow(getActivity(), binding.homeScroll, new PopupHomeSpeedView.PopuStatus() {
                    @Override
                    public void popupDismissClick2(String type) {
                        getSpeedVideo(type);
                        PopupHomeSpeedView.popDismiss();
                    }

                    @Override
                    public void popupDismissCancle(String type) {

                    }

                    @Override
                    public void popupShow() {

                    }
                });
                break;
        }
    }

    /**
     * For pos 2, the second tab text grows to 22sp, the other two drop to 17sp, and only
     * homeUi2Tab2 stays visible; any pos outside 1–3 shrinks all three tabs and hides every
     * indicator.
     */
    private void initTab(int pos) {
        binding.homeHfText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, pos == 1 ? 22 : 17);
        binding.homeHfText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, pos == 2 ? 22 : 17);
        binding.homeHfText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, pos == 3 ? 22 : 17);
        binding.homeUi2Tab1.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        binding.homeUi2Tab2.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
        binding.homeUi2Tab3.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to TalkingData, using this fragment's toString() as the page
        // name.
        TalkingDataSDK.onPageBegin(getActivity().getApplicationContext(), this.toString());
    }

    @Override
    public void onPause() {
        // The page end is reported only while the fragment is not hidden; onResume reports the
        // start without that check.
        if (!isHidden()) {
            TalkingDataSDK.onPageEnd(getActivity().getApplicationContext(), this.toString());
        }
        super.onPause();
    }
}
