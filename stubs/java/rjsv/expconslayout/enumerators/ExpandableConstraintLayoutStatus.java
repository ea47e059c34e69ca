// Stand-in for the expconslayout library's status enum: the state an ExpandableConstraintLayout
// animation leads to.
package rjsv.expconslayout.enumerators;

public enum ExpandableConstraintLayoutStatus {
    EXPANDED,
    COLLAPSED
}
