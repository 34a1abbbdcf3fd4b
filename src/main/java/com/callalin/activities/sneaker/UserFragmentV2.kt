/*
 * Shows the user's avatar, nickname, premium status and coin balance, and opens the related
 * screens. onCreateView builds the binding and view model, and onViewCreated fills the premium
 * carousel and profile and registers listeners. The balance reaches coinCount by two paths:
 * view-model messages tagged get_coin_balance and the coin listener registered with LoadingHelper.
 * Both external listeners are removed in onDestroyView. Screens start with request codes 102 to
 * 105, and onActivityResult refreshes the profile or balance by code, or finishes the host
 * activity after settings return RESULT_OK.
 */
package com.callalin.activities.sneaker

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalin.activities.base.BaseVM
import com.callalin.activities.base.BaseVmFragment
import com.callalin.activities.user.UserInfoActivity
import com.callalin.entity.PremiumHintInfo
import com.callalin.entity.response.PremiumUserInfo
import com.callalin.util.PremiumHelper
import com.callalin.util.UserHelper
import com.callalin.util.coin.CoinUpdateListener
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentUserV2Binding
import com.tencent.bugly.crashreport.CrashReport
import imageloader.ImageLoader
import ta.Analytics
import ta.AppConfig
import utils.AppUtils
import va.LoadingHelper

class UserFragmentV2 : BaseVmFragment(), View.OnClickListener {
    private lateinit var binding: FragmentUserV2Binding
    private lateinit var viewModel: UserFragmentV2Vm

    companion object

    private fun updateCoinCount(currentCount:Int){
        AppUtils.logDebug("UserFragmentV2","currentCount"+currentCount)
        binding.coinCount.text = currentCount.toString()
    }

    /**
     * Kept in a field so the same instance added in initListeners can be removed in onDestroyView.
     */
    private val coinUpdateListener = CoinUpdateListener {
        updateCoinCount(it)
    }

    private val premiumListener = object : PremiumHelper.PremiumInfoListener {
        // Any change to saved premium info redraws the profile and premium labels.
        override fun onInfoChanged(info: PremiumUserInfo) = refreshUserInfo()
    }
    private fun initListeners() {
        observeCoinBalance()
        // The observer is attached first; the fetched balance comes back as a get_coin_balance
        // message.
        viewModel.fetchCoinBalance()
        binding.coinCount.setOnClickListener(this)
        binding.signEntry.setOnClickListener(this)
        LoadingHelper.addListener(coinUpdateListener)
        PremiumHelper.addInfoListener(premiumListener)

    }

    private fun observeCoinBalance() {
        // Bound to the view lifecycle, so delivery stops when the view is destroyed.
        viewModel.liveData.observe(viewLifecycleOwner) { msg: BaseVM.Msg ->
            this.onCoinBalanceChanged(msg)
        }
    }

    private fun onCoinBalanceChanged(msg: BaseVM.Msg){
        // Messages with any other tag are ignored; obj is shown through toString.
        if(msg.tag =="get_coin_balance"){
            val balance = msg.obj
            binding.coinCount.text =   balance.toString()
        }
    }


    fun openUserInfo()
    {
        // Request code 103; its result only triggers refreshUserInfo.
        startActivityForResult(Intent(activity, UserInfoActivity::class.java), 103)
    }
    fun openSettings(){
        // Named, not referenced: the settings screen is built by its own part of the app.
        val intent = Intent().setClassName(requireActivity(), "com.callalin.activities.setting.SettingPreferenceActivity")
        // Request code 102; a RESULT_OK return finishes the host activity.
        startActivityForResult(intent,102)
    }
    fun shareApp(){

        Analytics.logEvent("invite_friends", activity)

        val url = AppConfig.getAppUrl("com.garverix.whisper")
        val title = AppUtils.getAppName(requireContext())
        val desc = getString(R.string.whisper_share_hint)
        // Builds "title:description", a newline, then the app URL.
        val shareText = title + ":" + desc + "\n" + url
        AppUtils.shareText(requireActivity(), title, shareText)
    }



     fun openPremium(){
        Analytics.logEvent("prepage_from_my", requireContext())
        val intent = Intent().setClassName(requireActivity(), "com.callalin.activities.premium.WhisperPremiumActivity")
        // Request code 104; its result refreshes the premium display.
        startActivityForResult(intent,104)
    }

    /**
     * Runs on view creation, on every resume and when new premium info is saved, so profile and
     * premium changes made elsewhere show on return.
     */
    private fun refreshUserInfo(){
        // Any exception during the refresh is passed to CrashReport instead of propagating.
        try {
            val currentUser = UserHelper.getUserInfo(activity)
            if(currentUser!=null){
                if (!TextUtils.isEmpty(currentUser.profileUrl)) {
                    ImageLoader.getInstance(activity).loadImage(binding.avatar,currentUser.profileUrl)
                }
                else binding.avatar.setImageResource(R.drawable.ic_camera_alt_grey)
                binding.nickname.text= currentUser.nickName
                val birthday =currentUser.birthDate
                if(!TextUtils.isEmpty(birthday)){
                    // Replaces the plain nickname with the nickname, " , " and the age from
                    // getAgeFromBirthDate; an empty birth date keeps the plain nickname.
                    binding.nickname.text = String.format("%s , %s",currentUser.nickName,AppUtils.getAgeFromBirthDate(birthday))
                }
            }else{
                binding.avatar.setImageResource(R.drawable.ic_camera_alt_grey)
            }


            // Three states: no premium record shows get_pro; a record that is still premium shows
            // my_pro, the badge, gold nickname and VIP foreground; a lapsed record shows renew_pro
            // in the warning color.
            if(PremiumHelper.hasPremiumRecord(activity)) {
                if (PremiumHelper.isPremium(activity)) {
                    binding.proLabel.setText(R.string.my_pro)
                    binding.proBadge.visibility =View.VISIBLE
                    binding.nickname.setTextColor(resources.getColor(R.color.gold_pro3))
                    binding.avatar.setForeground(resources.getDrawable(R.drawable.ic_vip_foreground))
                } else {
                    binding.proBadge.visibility =View.GONE
                    binding.proLabel.setText(R.string.renew_pro)
                    binding.proLabel.setTextColor(resources.getColor(R.color.warning_color))
                }
            } else {
                binding.proBadge.visibility =View.GONE
                binding.proLabel.setText(R.string.get_pro)
            }

        }catch (ex:java.lang.Exception){
            CrashReport.postCatchedException(ex)
        }
    }

    private fun setupPremiumAdapter() {
        // The adapter inflates its pages with the application context.
        val adapter = PremiumAdapter(activity?.applicationContext!!)
        binding.premiumPager.adapter = adapter
        val infoList: MutableList<PremiumHintInfo> = ArrayList<PremiumHintInfo>()
        // The first hint's title is formatted with the number 20.
        infoList.add(PremiumHintInfo(getString(R.string._20_times, 20), getString(R.string._20_times_hint)) )
        infoList.add(PremiumHintInfo(getString(R.string.more_exposure), getString(R.string.privilege_more_exposure)))
        infoList.add(PremiumHintInfo(getString(R.string.ad_free), getString(R.string.ad_free_hint)))
        infoList.add(PremiumHintInfo(getString(R.string.app_lock), getString(R.string.app_lock_hint)))
        adapter.setInfoList(infoList)
        // Auto-scroll starts here and is stopped in onDestroyView.
        binding.premiumPager.startAutoScroll()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, R.layout.fragment_user_v2, container) as FragmentUserV2Binding
        viewModel = getViewModel(this, UserFragmentV2Vm::class.java) as UserFragmentV2Vm
        // Exposes the view model and this fragment to the layout's binding variables.
        binding.viewModel=viewModel
        binding.listener=this
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPremiumAdapter()
        refreshUserInfo()
        AppUtils.setupStatusBar(binding.statusBar)
        initListeners()
    }



    override fun onDestroyView() {
        super.onDestroyView()
        binding.premiumPager.stopAutoScroll()
        LoadingHelper.removeListener(coinUpdateListener)
        PremiumHelper.removeInfoListener(premiumListener)
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code is handled separately; codes not listed are ignored.
        if(requestCode==103){
            refreshUserInfo()
        } else if (requestCode == 102) {
            if (resultCode != RESULT_OK) {
                return
            } else {
                activity?.finish()
            }
        } else if (requestCode == 104 ){
            refreshUserInfo()
        }
        else if (requestCode == 105) {
            // Request code 105 (the coin purchase opened in onClick): the coin balance is fetched
            // again only on RESULT_OK.
            if (resultCode != RESULT_OK) {
                return
            }else{
                viewModel.fetchCoinBalance()
            }

        }
    }

    override fun onClick(v: View?) {
        when(v){
            binding.coinCount ->{
                // Opens coin purchase with request code 105, whose RESULT_OK refetches the
                // balance.
                startActivityForResult(Intent().setClassName(requireActivity(), "com.callalin.activities.charge.BuyCoinActivity"),105)
            }

            binding.signEntry ->{
                val parentActivity = requireActivity()
                // Shows the daily sign dialog over the host activity, passing false as its second
                // argument.
                DailySignFragment.show(parentActivity,false)
            }
        }
    }

}
