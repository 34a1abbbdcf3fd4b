/*
 * Shows the user's coin balance and opens the coin purchase and consumption record screens.
 * onCreateView inflates the binding, gets a CoinBalanceVm and hands the fragment to the layout.
 * onViewCreated then subscribes to the view model's tagged messages and requests the balance.
 * After the purchase screen returns RESULT_OK for request code 101, the balance is fetched again.
 * loadBalance can be called from outside and does nothing until onCreateView has created the view
 * model.
 */
package com.callalin.activities.user.coin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.callalin.activities.base.BaseVmFragment
import com.garverix.whisper.R
import com.garverix.whisper.databinding.FragmentCoinBalanceBinding

import utils.AppUtils

class CoinBalanceFragment : BaseVmFragment() {

    private lateinit var viewModel: com.callalin.activities.user.coin.CoinBalanceVm
    private lateinit var binding: FragmentCoinBalanceBinding

    private fun observeBalance() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the fragment's view is
        // destroyed, and binding is never touched after that.
        viewModel.liveData.observe(viewLifecycleOwner) {
            when (it.tag) {
                "get_coin_balance_success" -> {
                    // The balance arrives as an Int. A zero balance shows the coin_zero string
                    // rather than the digit 0.
                    val balance = it.obj as Int
                    if (balance != 0) {
                        binding.tvBalance.text = balance.toString()
                    } else {
                        binding.tvBalance.text = getText(R.string.coin_zero)
                    }
                }
                "error" -> {
                    AppUtils.showError(requireActivity(), it.obj)
                }
            }
        }
    }

    fun startBuyCoinActivity() {
        // Named, not referenced: the coin shop is built by its own part of the app.
        val intent = Intent().setClassName(requireActivity(), "com.callalin.activities.charge.BuyCoinActivity")
        // Request code 101 is checked in onActivityResult, which reloads the balance once the
        // purchase screen finishes with RESULT_OK.
        startActivityForResult(intent, 101)
    }

    fun loadBalance() {
        // Callers may arrive before onCreateView has assigned the lateinit view model. Reading it
        // then would throw UninitializedPropertyAccessException, so the call is skipped.
        if (this::viewModel.isInitialized) {
            viewModel.loadBalance()
        }
    }

    fun openConsumeRecord() {
        startActivity(Intent(requireActivity(), CoinConsumeRecordActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            viewModel.loadBalance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(
            inflater,
            R.layout.fragment_coin_balance,
            container
        ) as FragmentCoinBalanceBinding

        viewModel = getViewModel(this, CoinBalanceVm::class.java)

        // Passes this fragment to the layout's binding before the root view is returned.
        binding.setFragment(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBalance()
        // The observer is registered before the request, so the success or error message for this
        // load reaches it.
        viewModel.loadBalance()
    }
}
