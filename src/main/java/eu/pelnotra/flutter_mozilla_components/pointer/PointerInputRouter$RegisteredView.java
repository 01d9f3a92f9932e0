package eu.pelnotra.flutter_mozilla_components.pointer;

import eu.pelnotra.flutter_mozilla_components.widget.PointerInputFrameLayout;

public final class PointerInputRouter$RegisteredView {
        public final PointerInputFrameLayout view;
        public final Object token;
        
        public PointerInputRouter$RegisteredView(PointerInputFrameLayout view) {
            this.view = view;
            // A new Object per registration serves as an identity token. Registering the same view
            // twice gives two distinct tokens.
            this.token = new Object();
        }
    }
