package com.dratera.biubiuclubchat.data.response.match
