/*
 * Shows a confirmation screen for removing a user, filling a shared user view with the connected
 * terminal's serial number and a fixed name. The remove button moves forward to the success screen
 * through Navigator, and cancel pops back. Both listeners use the binding set in onCreateView,
 * which runs before onViewCreated.
 */
package com.callabex.paymentapp.ui.removeUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callabex.paymentapp.databinding.FragmentRemoveUserBinding
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator

class RemoveUserFragment : androidx.fragment.app.Fragment() {

    private lateinit var binding:FragmentRemoveUserBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRemoveUserBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.removeUserContainer.removeButton.setOnClickListener {
            Navigator.navigateToRemoveUserSuccess();
        }

        // The terminal serial number is read again each time the view is created and shown through
        // setMid.
        var mid = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
        binding.removeUserContainer.settingsUserView.setMid(mid)
        binding.removeUserContainer.settingsUserView.setUserName("Dummy user")
        binding.removeUserContainer.settingsUserView.titleVisibility(false)
        binding.removeUserContainer.cancelButton.setOnClickListener{
            Navigator.moveBackToPreviousFragment()
        }
    }
}
