package com.elnorel.spycatsquad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder extends AbstractAlertDialogBuilder {
   private AlertDialog.Builder builder;

   public DialogBuilder(Context context) {
      this.builder = new AlertDialog.Builder(context);
   }

   @Override
   public final AlertDialogBuilder setTitle(int titleId) {
      AlertDialog.Builder current = this.builder;
      if (current != null) {
         current.setTitle(titleId);
      }

      return this;
   }

   @Override
   public final AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      AlertDialog.Builder current = this.builder;
      if (current != null) {
         current.setPositiveButton(textId, listener);
      }

      return this;
   }

   @Override
   public final AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
      AlertDialog.Builder current = this.builder;
      if (current != null) {
         current.setOnCancelListener(listener);
      }

      return this;
   }

   @Override
   public final AlertDialogBuilder setMessage(String message) {
      AlertDialog.Builder current = this.builder;
      if (current != null) {
         current.setMessage(message);
      }

      return this;
   }

   @Override
   public final ShowableDialog create() {
      return new DialogBuilder.ShownDialog(this.builder);
   }

   @Override
   public final AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      AlertDialog.Builder current = this.builder;
      if (current != null) {
         current.setNegativeButton(textId, listener);
      }

      return this;
   }

   static final class ShownDialog implements ShowableDialog {
      private AlertDialog dialog;

      // shows the dialog right away
      public ShownDialog(AlertDialog.Builder builder) {
         if (builder != null) {
            this.dialog = builder.show();
         }

      }

      @Override
      public final void show() {
         AlertDialog current = this.dialog;
         if (current != null) {
            current.show();
         }

      }

      @Override
      public final boolean isShowing() {
         boolean showing;
         if (this.dialog != null) {
            showing = this.dialog.isShowing();
         } else {
            showing = false;
         }

         return showing;
      }
   }
}
