// Stand-in backend: businesses (jobs): lists and filters, a business page, follow, rate, report, claim, coupons, comments, my businesses.
class Jobs {
	static void register() {
	}
}
