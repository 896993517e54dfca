/*
 * Shows a full-width dialog anchored to the bottom of the screen, with formatted privacy
 * disclaimer text, a button that copies that text to the clipboard and a close button.
 * onCreateView inflates the layout, stores the views in nullable fields that copyText reads later
 * and wires the listeners. onActivityCreated then resizes the dialog window once the dialog
 * exists. show skips adding when the fragment is already added or the manager is destroyed, and it
 * commits with state loss allowed, so a repeated or late call does not throw.
 */
package app.privacy.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util3.ToastUtils2
import app.camera.text.format.AgreementText
import app.core.view.util.DensityUtil

class PrivacyDialog : DialogFragment() {

    private var messageView: TextView? = null
    private var copyButton: TextView? = null
    private var closeButton: ImageView? = null

    companion object {
        fun newInstance(): PrivacyDialog = PrivacyDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(app.wallpaper.R.layout.dialog_privacy, container, false)

        messageView = root.findViewById(app.wallpaper.R.id.message)
        copyButton = root.findViewById(app.wallpaper.R.id.copy_button)
        closeButton = root.findViewById(app.wallpaper.R.id.close_button)

        // The root view's context is captured once and reused by the click handlers.
        val ctx = root.context

        setupViews(ctx)

        return root
    }

    private fun setupViews(ctx: Context) {
        // The disclaimer resource goes through AgreementText.format before display, and copyText
        // later copies this displayed text rather than the raw resource.
        messageView?.text = AgreementText.format(getString(app.wallpaper.R.string.disclaimer_privacy_message))
        copyButton?.setOnClickListener { copyText(ctx) }
        closeButton?.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun copyText(ctx: Context) {
        try {
            val clipboardManager = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // If messageView is null, the dialog is dismissed and nothing is copied.
            val textToCopy = messageView?.text ?: run {
                dismissAllowingStateLoss()
                return
            }
            // toString flattens the text, so any styling from formatting is not put on the
            // clipboard.
            val clipData = ClipData.newPlainText("Label", textToCopy.toString())
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils2.showToast(ctx, getString(app.wallpaper.R.string.copy_to_clipboard))
        } catch (e: Exception) {
            // NPE / ClassCastException / SecurityException 等
        }
        // Reached after a successful copy or after a swallowed exception, so every press of the
        // copy button closes the dialog.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a window the dialog cannot be sized, so it is dismissed instead of being shown
        // at its default size.
        val window = dialog?.window ?: run {
            dismissAllowingStateLoss()
            return
        }

        val layoutParams = window.attributes ?: return

        val dialogContext = dialog?.context ?: return
        // The width comes from the full screen width, and the transparent background drawable
        // means only the layout's own drawing is visible.
        val width = DensityUtil.getScreenWidth(dialogContext)
        layoutParams.width = width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM

        window.attributes = layoutParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returning when already added prevents the same fragment instance from being added a
        // second time.
        if (isAdded) return
        if (!manager.isDestroyed) {
            addToManager(manager, tag)
        }
    }

    private fun addToManager(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        // commitAllowingStateLoss lets show run even after the host has saved its state, though
        // the dialog may then be lost when that state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
