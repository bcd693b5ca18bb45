package app.view

import o000Oo0.OooOOO0_2

/**
 * One shared instance, created when this file is first loaded.
 */
public val viewInsetsHolder: OooOOO0_2 = OooOOO0_2()
