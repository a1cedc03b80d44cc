/*
 * Holds a tire protection for display, with its price as ready-made text, type, name, description,
 * id, selection flag and features, and passes it through a Parcel. equals and hashCode cover all
 * seven fields. There are no nullable fields, so unlike DisplayableProtection no presence flag is
 * written, and every string is read back with !!. writeToParcel and createFromParcel must keep the
 * same field order.
 */
package com.briraren.app.ui.view

import android.os.Parcel
import android.os.Parcelable
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.ProtectionFeatures
import kotlinx.parcelize.parcelableCreator

class DisplayableTireProtection(
   val price: String,
   val protectionType: Option.ProtectionType,
   val name: String,
   val description: String,
   val protectionId: String,
   val isSelected: Boolean,
   val features: ProtectionFeatures,
) : Parcelable {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DisplayableTireProtection) return false

      if (price != other.price) return false
      if (protectionType != other.protectionType) return false
      if (name != other.name) return false
      if (description != other.description) return false
      if (protectionId != other.protectionId) return false
      if (isSelected != other.isSelected) return false
      if (features != other.features) return false

      return true
   }

   override fun hashCode(): Int {
      var result = price.hashCode()
      result = 31 * result + protectionType.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + protectionId.hashCode()
      result = 31 * result + isSelected.hashCode()
      result = 31 * result + features.hashCode()
      return result
   }

   override fun describeContents(): Int { return 0 }
   /**
    * The field order is price, type name, name, description, id, selected int, features. The
    * creator reads them back in this order.
    */
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(price)
      parcel.writeString(protectionType.name)
      parcel.writeString(name)
      parcel.writeString(description)
      parcel.writeString(protectionId)
      // The Boolean travels as 1 or 0, and the reader treats any non-zero int as true.
      parcel.writeInt((if (isSelected) 1 else 0))
      features.writeToParcel(parcel, flags)
   }
   companion object CREATOR : Parcelable.Creator<DisplayableTireProtection> {
      override fun createFromParcel(parcel: Parcel): DisplayableTireProtection {
         // Each readString()!! throws if a null string is read, and valueOf throws for an unknown
         // type name.
         return DisplayableTireProtection(
            parcel.readString()!!,
            Option.ProtectionType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcelableCreator<ProtectionFeatures>().createFromParcel(parcel)
         )
      }

      /**
       * Returns an array of the requested size with every slot null.
       */
      override fun newArray(size: Int): Array<DisplayableTireProtection?> { return Array(size) { null } }
   }

   override fun toString(): String {
      return "DisplayableTireProtection(price=$price, protectionType=$protectionType, name=$name, description=$description, protectionId=$protectionId, isSelected=$isSelected, features=$features)"
   }
}
