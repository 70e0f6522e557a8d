/*
 * Shows a titled or untitled list dialog from a UiContext, a Fragment or a plain Context. Every
 * overload ends in the four-argument Context overload, which builds a ListAlertDialog, sets the
 * optional title, items and click callback, and shows it. The UiContext and Fragment overloads
 * first resolve a Context: getContext() for UiContext and getActivity() for a Fragment. The
 * mask-taking variants only turn the title to null and then pass through to the matching overload.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListDialogsKt {
   // Bit 0 of defaultsMask means the title was omitted and defaults to null.
   public static void showListDialog(UiContext holder, CharSequence title, List items, Function2 onClick, int defaultsMask, Object marker) {
      if((defaultsMask & 1) != 0) {
         title = null;
      }

      // The null checks run after the title is defaulted, so an omitted title never reaches them.
      // Only holder, items and onClick are checked. The Context overload repeats its own checks on
      // the resolved context.
      Intrinsics.checkParameterIsNotNull(holder, "$receiver");
      Intrinsics.checkParameterIsNotNull(items, "items");
      Intrinsics.checkParameterIsNotNull(onClick, "onClick");
      showListDialog(holder.getContext(), title, items, onClick);
   }

   public static final void showListDialog(@NotNull UiContext<?> receiver, @Nullable CharSequence title, @NotNull List<? extends CharSequence> items, @NotNull Function2<? super DialogInterface, ? super Integer, Unit> onClick) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(items, "items");
      Intrinsics.checkParameterIsNotNull(onClick, "onClick");
      showListDialog(receiver.getContext(), title, items, onClick);
   }

   // Bit 0 of defaultsMask means the title was omitted and defaults to null.
   public static void showListDialog(Fragment fragment, CharSequence title, List items, Function2 onClick, int defaultsMask, Object marker) {
      if((defaultsMask & 1) != 0) {
         title = null;
      }

      Intrinsics.checkParameterIsNotNull(fragment, "$receiver");
      Intrinsics.checkParameterIsNotNull(items, "items");
      Intrinsics.checkParameterIsNotNull(onClick, "onClick");
      // getActivity() returns null for a Fragment that is not attached, and then the receiver
      // check in the Context overload throws.
      showListDialog(fragment.getActivity(), title, items, onClick);
   }

   public static final void showListDialog(@NotNull Fragment receiver, @Nullable CharSequence title, @NotNull List<? extends CharSequence> items, @NotNull Function2<? super DialogInterface, ? super Integer, Unit> onClick) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(items, "items");
      Intrinsics.checkParameterIsNotNull(onClick, "onClick");
      showListDialog(receiver.getActivity(), title, items, onClick);
   }

   // Bit 0 of defaultsMask means the title was omitted and defaults to null.
   public static void showListDialog(Context context, CharSequence title, List items, Function2 onClick, int defaultsMask, Object marker) {
      if((defaultsMask & 1) != 0) {
         title = null;
      }

      // No null checks are done here; the Context overload it calls performs them, including on
      // the context itself.
      showListDialog(context, title, items, onClick);
   }

   public static final void showListDialog(@NotNull Context receiver, @Nullable CharSequence title, @NotNull List<? extends CharSequence> items, @NotNull Function2<? super DialogInterface, ? super Integer, Unit> onClick) {
      Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(items, "items");
      Intrinsics.checkParameterIsNotNull(onClick, "onClick");
      ListAlertDialog dialog = new ListAlertDialog(receiver);
      // A null title, whether passed or defaulted by the mask, leaves the dialog with no title
      // rather than an empty one.
      if(title != null) {
         dialog.setTitle(title);
      }

      // onClick is called with the DialogInterface and the index of the tapped item, boxed as
      // Integer.
      dialog.setItems(items, onClick);
      dialog.show();
   }
}
