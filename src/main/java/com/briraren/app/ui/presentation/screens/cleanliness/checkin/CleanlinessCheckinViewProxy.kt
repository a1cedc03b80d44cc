/*
 * Binds the cleanliness check-in screen: three rating buttons, three area chips, photo and comment
 * chips, a photo list and a confirm button. Clicks are not handled here but emitted as Event
 * values on eventsFlow. A rating click checks only that button and calls updateViewState, which
 * derives every visibility from the checked button and the hasPictures and hasComment flags.
 * CleanlinessAdapter shows picture files and reports taps by position through the same flow.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.checkin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.briraren.app.R
import com.briraren.app.databinding.FragmentCleanlinessCheckinBinding
import com.briraren.app.databinding.ItemCleanlinessImageBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

@Suppress("TooManyFunctions")
class CleanlinessCheckinViewProxy(
    viewBinding: FragmentCleanlinessCheckinBinding
) :
    BaseViewProxy<CleanlinessCheckinDef.IPresenter>(viewBinding), CleanlinessCheckinDef.IView {

    /**
     * Read only by updateViewState, so a change shows on screen only after that method runs again.
     */
    var hasPictures = false

    /**
     * Once a rating is checked, chooses between the add-comment chip and the comment view.
     */
    var hasComment = false

    val binding = viewBinding

    /** The user's actions on this view, for whoever collects them. */
    val eventsFlow = MutableSharedFlow<CleanlinessCheckinContracts.Event>(extraBufferCapacity = 1)

    val uiScope: CoroutineScope get() = presenter.coroutineScope

    /**
     * Casts the presenter to BasePresenter and its activity to FragmentActivity; if either has
     * another type, access throws ClassCastException, for example on a toolbar menu tap.
     */
    val viewContext: FragmentActivity get() = (presenter as BasePresenter<*, *>).activity as FragmentActivity

    val picassoLoader: PicassoLoader by lazy {
        // Resolves the loader from the Koin scope with id environmentScope, creating that scope if
        // it does not exist yet; lazy defers this to the first read.
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<PicassoLoader>()
    }

    /**
     * Runs after binding is set, since properties initialize in declaration order; buttons and
     * choiceChips, declared below, work here because they are getters without backing fields.
     */
    init {
        binding.matToolbar.setOnMenuItemClickListener {
            BugReportDialog().show(viewContext.supportFragmentManager, BugReportDialog.TAG)
            true
        }

        buttons.forEach { button ->
            button.setOnClickListener {
                // Sets the clicked button checked and every other unchecked, whatever state the
                // click itself left them in.
                buttons.forEach { other -> other.isChecked = other == button }
                updateViewState()
            }
        }

        choiceChips.forEach { chip ->
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Checking one chip unchecks the other two, whose listeners then see false and
                    // do nothing; unchecking a chip touches nothing else, so no chip may be
                    // checked.
                    choiceChips.filter { other -> other != chip }.forEach { other -> other.isChecked = false }
                }
            }
        }
        VirtuoEmphasizeText.from(context).apply {
            appendText(context.getString(R.string.cleanliness_add_photo))
            setColor(R.color.cleanliness_chip_emphasis)
        }.applyTo(binding.photoChip)
        VirtuoEmphasizeText.from(context).apply {
            appendText(context.getString(R.string.cleanliness_add_comment))
            setColor(R.color.cleanliness_chip_emphasis)
        }.applyTo(binding.commentChip)

        // tryEmit never suspends and its result is ignored: an event is dropped when the single
        // buffer slot is full or, as SharedFlow does, when nothing is collecting.
        binding.photoChip.setOnClickListener { eventsFlow.tryEmit(CleanlinessCheckinContracts.Event.OnAddPhoto) }
        binding.addPhotoChip.setOnClickListener { eventsFlow.tryEmit(CleanlinessCheckinContracts.Event.OnAddPhoto) }
        // isEditing is false when starting from the chip and true when tapping the existing
        // comment.
        binding.commentChip.setOnClickListener {
            eventsFlow.tryEmit(
                CleanlinessCheckinContracts.Event.AddComment(isEditing = false)
            )
        }
        binding.comment.setOnClickListener {
            eventsFlow.tryEmit(
                CleanlinessCheckinContracts.Event.AddComment(isEditing = true)
            )
        }
        binding.confirmButton.setOnClickListener {
            eventsFlow.tryEmit(CleanlinessCheckinContracts.Event.Confirm)
        }
    }

    /**
     * Order matters: index 0 is dirtyButton, the case updateViewState treats specially.
     */
    val buttons: List<MaterialButton>
        get() = listOf(
            binding.dirtyButton,
            binding.okButton,
            binding.cleanButton
        )

    val choiceChips: List<Chip>
        get() = listOf(
            binding.interior,
            binding.exterior,
            binding.both
        )

    fun hasCheckedButton(): Boolean = buttons.any { button ->
        button.isChecked
    }

    /**
     * Index into buttons of the checked one, for example 2 for cleanButton, or null when none is
     * checked.
     */
    fun getCheckedButtonIndex(): Int? = if (hasCheckedButton()) {
        buttons.indexOfFirst { button -> button.isChecked }
    } else {
        null
    }

    fun getButtonIconMap(): Map<MaterialButton, ImageView> = mapOf(
        binding.dirtyButton to binding.dirtyButtonIcon,
        binding.okButton to binding.okButtonIcon,
        binding.cleanButton to binding.cleanButtonIcon
    )

    /**
     * Four cases result. With no rating checked, only the states container and the three icons
     * show and confirm is disabled. Ok or clean adds the comment chip or comment and enables
     * confirm. Dirty without pictures also shows the sorry text, subtitle, chips container and
     * photo chip. Dirty with pictures swaps the states container and icons for the images list,
     * state title, dirty chip, chips container and add-photo chip.
     */
    fun updateViewState() {
        val hasCheckedButton = hasCheckedButton()
        val checkedButtonIndex = getCheckedButtonIndex()
        binding.imagesRecyclerView.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.statesContainer.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.dirtyButtonIcon.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.okButtonIcon.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.cleanButtonIcon.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.stateTitle.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.dirtyChip.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.sorry.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && !hasPictures) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.subtitle.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && !hasPictures) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.chipsContainer.visibility = if (hasCheckedButton && checkedButtonIndex == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.photoChip.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && !hasPictures) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.addPhotoChip.visibility = if (hasCheckedButton && checkedButtonIndex == 0 && hasPictures) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.commentChip.visibility = if (hasCheckedButton && !hasComment) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.comment.visibility = if (hasCheckedButton && hasComment) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.confirmButton.isEnabled = hasCheckedButton
    }

    inner class ImageViewHolder(viewBinding: ItemCleanlinessImageBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }

    /**
     * Inner so binding can reach the enclosing proxy's uiScope and eventsFlow; the picassoLoader
     * parameter shadows the proxy's lazy loader.
     */
    inner class CleanlinessAdapter(
        private val pictures: List<File>,
        val picassoLoader: PicassoLoader
    ) :
        RecyclerView.Adapter<ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return ImageViewHolder(
                ItemCleanlinessImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return pictures.size
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Loads the file at this position; the tap reports the position captured at bind time.
            picassoLoader.loadFile(imageView = holder.binding.picture, file = pictures[position])
            holder.binding.picture.setOnClickListener {
                uiScope.launch {
                    eventsFlow.tryEmit(
                        CleanlinessCheckinContracts.Event.OnPictureClick(
                            position = position
                        )
                    )
                }
            }
        }
    }
}
