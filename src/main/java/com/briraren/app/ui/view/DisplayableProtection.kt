/*
 * Wraps one protection option for display and for passing through a Parcel, along with its
 * currency code, type, name, id, recommended flag, features and an optional price of another
 * protection. equals and hashCode both cover all eight constructor fields, so two instances built
 * from equal data compare equal. writeToParcel and createFromParcel must handle the fields in the
 * same order. The nullable price is written after an int presence flag. formatDeposit is the only
 * display helper and reads the deposit from the wrapped option.
 */
package com.briraren.app.ui.view

import android.os.Parcel
import android.os.Parcelable
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.Price
import com.briraren.app.core.model.server.ProtectionFeatures
import kotlinx.parcelize.parcelableCreator
import com.briraren.app.core.util.PriceUtil

class DisplayableProtection(
   @Suppress("MemberVisibilityCanBePrivate") val option: Option,
   val currencyCode: String?,
   val protectionType: Option.ProtectionType,
   val name: String,
   val protectionId: String,
   val isRecommended: Boolean,
   @Suppress("MemberVisibilityCanBePrivate") val features: ProtectionFeatures,
   val otherProtectionPrice: Price?,
) : Parcelable {
   /**
    * Returns "-" when the option has no deposit or when PriceUtil.formatCurrency yields null;
    * otherwise it returns the formatted text.
    */
   fun formatDeposit(): String {
      option.deposit?.let { deposit ->
         PriceUtil.formatCurrency(deposit.amountInCents, currencyCode)?.let { formattedDeposit ->
            return formattedDeposit
         }
      }
      return "-"
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DisplayableProtection) return false

      if (option != other.option) return false
      if (currencyCode != other.currencyCode) return false
      if (protectionType != other.protectionType) return false
      if (name != other.name) return false
      if (protectionId != other.protectionId) return false
      if (isRecommended != other.isRecommended) return false
      if (features != other.features) return false
      if (otherProtectionPrice != other.otherProtectionPrice) return false

      return true
   }

   /**
    * A null currency code or price adds 0, which matches equals treating two nulls as equal.
    */
   override fun hashCode(): Int {
      var result = option.hashCode()
      result = 31 * result + (currencyCode?.hashCode() ?: 0)
      result = 31 * result + protectionType.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + protectionId.hashCode()
      result = 31 * result + isRecommended.hashCode()
      result = 31 * result + features.hashCode()
      result = 31 * result + (otherProtectionPrice?.hashCode() ?: 0)
      return result
   }

   override fun describeContents(): Int { return 0 }
   /**
    * The write order is option, currency code, type name, name, id, recommended int, features,
    * then the price flag and price. createFromParcel reads in exactly this order, so reordering
    * either side corrupts every later field.
    */
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      option.writeToParcel(parcel, flags)
      parcel.writeString(currencyCode)
      // The enum is stored by its constant name and read back with valueOf, which throws if the
      // name matches no constant.
      parcel.writeString(protectionType.name)
      parcel.writeString(name)
      parcel.writeString(protectionId)
      parcel.writeInt((if (isRecommended) 1 else 0))
      features.writeToParcel(parcel, flags)
      // Here 0 means no price follows and 1 means a Price follows. The reader checks readInt() ==
      // 0 before deciding whether to read one.
      if (otherProtectionPrice == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         otherProtectionPrice.writeToParcel(parcel, flags)
      }
   }
   companion object CREATOR : Parcelable.Creator<DisplayableProtection> {
      override fun createFromParcel(parcel: Parcel): DisplayableProtection {
         // Only the currency code is read without !!, because it is the only nullable string. The
         // other strings come from non-null fields in writeToParcel.
         return DisplayableProtection(
            Option.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            Option.ProtectionType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcelableCreator<ProtectionFeatures>().createFromParcel(parcel),
            if (parcel.readInt() == 0)
               null
            else
               Price.CREATOR.createFromParcel(parcel),
         )
      }

      /**
       * Returns an array of the requested size with every slot null.
       */
      override fun newArray(size: Int): Array<DisplayableProtection?> { return Array(size) { null } }
   }

   override fun toString(): String {
      return "DisplayableProtection(option=$option, currencyCode=$currencyCode, protectionType=$protectionType, name=$name, protectionId=$protectionId, isRecommended=$isRecommended, features=$features, otherProtectionPrice=$otherProtectionPrice)"
   }
}
