/*
 * Abstract Glance app widget receiver that adds nothing to GlanceAppWidgetReceiver.
 */
package es.antonborri.home_widget;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public abstract class HomeWidgetGlanceWidgetReceiver extends GlanceAppWidgetReceiver {}
