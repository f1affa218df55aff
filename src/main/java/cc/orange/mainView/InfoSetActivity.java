/*
 * Shows and edits per-user settings for the user whose id comes in the "uid" extra. onCreate wires
 * the back, message and report clicks and calls setting(), which fetches the user's name, photo,
 * age and three flags; on success initData fills the views and only then calls initView to attach
 * the switch listeners. Each switch change sends its new state for that uid to attention, block or
 * noWatch. A checked switch stands for a server value of 0 and an unchecked one for 1, in both
 * directions. A failed or nonzero-code request only dismisses the loading view or shows a toast.
 */
package cc.orange.mainView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import cc.orange.R;
import cc.orange.base.BaseActivity;
import cc.orange.databinding.ActivityInfoSetBinding;
import cc.orange.entity.BaseEntity;
import cc.orange.entity.MsgSetEntity;
import cc.orange.http.ApiService;
import cc.orange.utils.ZXToastUtil;

import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.xcheng.retrofit.Call;
import com.xcheng.retrofit.DefaultCallback;
import com.xcheng.retrofit.HttpError;
import com.xcheng.retrofit.RetrofitFactory;

public class InfoSetActivity extends BaseActivity implements View.OnClickListener {
    private ActivityInfoSetBinding binding;
    private String uid;
    /**
     * Set only after setting() gets a code-0 answer; initData reads everything from it.
     */
    private MsgSetEntity msgSetEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_info_set);
        // getStringExtra yields null when the extra is absent, and uid is then passed on unchanged
        // to every request and to MsgActivity.
        uid = getIntent().getStringExtra("uid");
        binding.infosetImg3.setOnClickListener(this);
        binding.infosetRel5.setOnClickListener(this);
        binding.infosetRel3.setOnClickListener(this);
        setting();
    }

    /**
     * Called from initData after the switches are set, so the setChecked calls there do not fire
     * these listeners and send the loaded state straight back to the server.
     */
    private void initView() {
        binding.infosetSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends 0 and unchecked sends 1, the reverse of how initData maps a server
                // value of 0 to checked. The same rule holds for the other two switches.
                attention(!binding.infosetSwitch1.isChecked() ? 1 : 0);
            }
        });
        binding.infosetSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                block(!binding.infosetSwitch2.isChecked() ? 1 : 0);
            }
        });
        binding.infosetSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                noWatch(!binding.infosetSwitch3.isChecked() ? 1 : 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.infoset_img3:
                finish();
                break;
            case R.id.infoset_rel5:
                // Passes the same uid on to MsgActivity.
                Intent intent = new Intent(InfoSetActivity.this, MsgActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.infoset_rel3:
                startActivity(new Intent(InfoSetActivity.this, ReportActivity.class));
                break;
        }

    }

    private void setting() {
        RetrofitFactory.create(ApiService.class).setting(
                getTokens(), uid
        ).enqueue(new DefaultCallback<MsgSetEntity>() {
            @Override
            public void onStart(Call<MsgSetEntity> call) {
                showLoading_base(InfoSetActivity.this);
            }

            @Override
            public void onError(Call<MsgSetEntity> call, HttpError error) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Call<MsgSetEntity> call, MsgSetEntity entity) {
                cancelLoading();
                if (entity.getCode() == 0) {
                    // The entity is kept before initData runs, because initData reads it rather
                    // than taking it as a parameter.
                    msgSetEntity = entity;
                    initData();
                } else {
                    ZXToastUtil.showToast(entity.getMsg());
                }
            }
        });
    }

    private void initData() {
        binding.discItemText1.setText(msgSetEntity.getData().getName());
        Glide.with(this).load(msgSetEntity.getData().getPhoto()).into(binding.discoveImg1);
        binding.discItemRel1.setText(msgSetEntity.getData().getAge()  + "");
        // The second item view is shown only when isperson is 0.
        binding.discItemRel2.setVisibility(msgSetEntity.getData().getIsperson() == 0 ? View.VISIBLE : View.GONE);
        binding.infosetSwitch1.setChecked(msgSetEntity.getData().getGuanzhu() == 0);
        binding.infosetSwitch2.setChecked(msgSetEntity.getData().getBlock() == 0);
        binding.infosetSwitch3.setChecked(msgSetEntity.getData().getBukan() == 0);
        initView();
    }

    /**
     * Sends the flag as a string together with uid; only a nonzero code is reported, with a toast,
     * and the switch keeps the position the user set whatever the outcome. block and attention
     * follow the same pattern on their own endpoints.
     */
    private void noWatch(int flag) {
        RetrofitFactory.create(ApiService.class).noWatch(
                getTokens(), uid, flag + ""
        ).enqueue(new DefaultCallback<BaseEntity>() {
            @Override
            public void onStart(Call<BaseEntity> call) {
                showLoading_base(InfoSetActivity.this);
            }

            @Override
            public void onError(Call<BaseEntity> call, HttpError error) {
                cancelLoading();

            }

            @Override
            public void onSuccess(Call<BaseEntity> call, BaseEntity entity) {
                cancelLoading();
                if (entity.getCode() != 0) {
                    ZXToastUtil.showToast(entity.getMsg());
                }
            }
        });
    }

    private void block(int flag) {
        RetrofitFactory.create(ApiService.class).block(
                getTokens(), uid, flag + ""
        ).enqueue(new DefaultCallback<BaseEntity>() {
            @Override
            public void onStart(Call<BaseEntity> call) {
                showLoading_base(InfoSetActivity.this);
            }

            @Override
            public void onError(Call<BaseEntity> call, HttpError error) {
                cancelLoading();

            }

            @Override
            public void onSuccess(Call<BaseEntity> call, BaseEntity entity) {
                cancelLoading();
                if (entity.getCode() != 0) {
                    ZXToastUtil.showToast(entity.getMsg());
                }
            }
        });
    }

    private void attention(int flag) {
        RetrofitFactory.create(ApiService.class).attention(
                getTokens(), uid, flag + ""
        ).enqueue(new DefaultCallback<BaseEntity>() {
            @Override
            public void onStart(Call<BaseEntity> call) {
                showLoading_base(InfoSetActivity.this);
            }

            @Override
            public void onError(Call<BaseEntity> call, HttpError error) {
                cancelLoading();

            }

            @Override
            public void onSuccess(Call<BaseEntity> call, BaseEntity entity) {
                cancelLoading();
                if (entity.getCode() != 0) {
                    ZXToastUtil.showToast(entity.getMsg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the activity's local class name as the page name, with start and end
        // reported in onResume and onPause.
        TalkingDataSDK.onPageBegin(this, this.getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, this.getLocalClassName());
    }
}
