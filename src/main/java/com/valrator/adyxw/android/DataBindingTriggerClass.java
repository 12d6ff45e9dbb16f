/*
 * Empty class: declares no fields, methods or constructors.
 */
package com.valrator.adyxw.android;

public class DataBindingTriggerClass {
}
