package ir.pelrotro.wave.compose.api.model

/** Everything the app keeps about the signed-in user. */
data class InitUserResponse(
    var registerLink: String? = null,
    var wizardConfig: WizardConfigResponse = WizardConfigResponse(),
    var user: User? = null,
    var smsPattern: List<SmsPattern>? = null,
    var userPlans: List<UserPlans>? = null,
    var purchasablePlans: PlanResponse? = null,
    var wizardSteps: ArrayList<StepsResponse>? = null,
    var smsConfig: SmsConfig? = null,
)
