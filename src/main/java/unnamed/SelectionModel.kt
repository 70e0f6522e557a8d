package unnamed

import com.obvidor.cementadapter.CementModel

/**
 * A row model of a selection list (any Cement model built by SelectionModelFactory).
 */
typealias SelectionModel<VH> = CementModel<VH>
