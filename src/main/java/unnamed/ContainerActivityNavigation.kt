package unnamed

// Callers name CommonUtils' navigation helper under these names; they pass a screen's class name to the container.
typealias ContainerActivityNavigation = CommonUtils

typealias ActivityNavigator = CommonUtils
