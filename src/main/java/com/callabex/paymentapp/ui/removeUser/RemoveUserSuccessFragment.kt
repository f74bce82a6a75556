/*
 * Shows the screen reached after a user removal, repeating the user view from RemoveUserFragment:
 * the connected terminal's serial number, a fixed name and a hidden title. Its single close button
 * pops back through Navigator. The binding is inflated in onCreateView and is only used from
 * onViewCreated onward.
 */
package com.callabex.paymentapp.ui.removeUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callabex.paymentapp.databinding.FragmentRemoveUserSuccessBinding
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator

class RemoveUserSuccessFragment : Fragment() {

    private lateinit var binding: FragmentRemoveUserSuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRemoveUserSuccessBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var mid = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
        binding.removeUserSuccessContainer.settingsUserView.setMid(mid)
        binding.removeUserSuccessContainer.settingsUserView.setUserName("Dummy user")
        binding.removeUserSuccessContainer.settingsUserView.titleVisibility(false)
        // Closing returns to whatever fragment the Navigator back stack holds, and no result is
        // passed back.
        binding.removeUserSuccessContainer.closeButton.setOnClickListener{
            Navigator.moveBackToPreviousFragment()
        }
    }
}
